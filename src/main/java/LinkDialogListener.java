import java.awt.event.ActionEvent;

/**
 * 
 * This class acts as a listener for dialog events associated with link views.
 * When the associated action is triggered, the listener brings up the correct
 * dialog.
 * 
 * @see LinkViewListener
 */
class LinkDialogListener implements MinetGuiDialogListener
{

  /**
   * Instantiates dialog for specified source and destination. Uses default
   * values for stack and mappings.
   * @param source source ID
   * @param dest destination ID
   * @param factory factory used for deriving data source subviews
   */
  public LinkDialogListener (int source, int dest, MinetGlobalSource factory)
  {
    // Uses the default stack and mapping configurations for both the mask and the title.
    this(source, dest, factory,
         MinetStackConfig.getDefault(),
         MinetMappingsConfig.getDefault());
  }

  /**
   * Instantiates dialog for specified source and destination with given stack
   * and mappings.
   * @param source source ID
   * @param dest destination ID
   * @param factory factory used for deriving data source subviews
   * @param stack stack configuration object to use
   * @param maps mappings configuration object to use
   */
  public LinkDialogListener (int source, int dest, MinetGlobalSource factory,
                             MinetStackConfig stack, MinetMappingsConfig maps)
  {
    // The labels and the frame must be set first, because setStackConfig and setMappings read all
    // three.
    my_source = source;
    my_dest = dest;
    my_frame = new MinetDataFrame(factory.createSubview());
    my_frame.pack();
    setStackConfig(stack);
    setMappings(maps);
  }

  /**
   * Sets the mask for this dialog using the given stack configuration.
   * @param stack stack configuration object to use
   */
  public void setStackConfig (MinetStackConfig stack)
  {
    // create the appropriate mask
    my_mask = stack.getLinkMask(my_source, my_dest);
    
    // set the dialog's eventsource with the mask
    MinetEventSource source = my_frame.getEventSource();
    // Clearing first drops the mask from a previous stack, leaving only the new link mask allowed.
    source.clear();
    source.addAllowMask(my_mask);
    
    my_frame.revalidate();
  }

  /**
   * Sets the title for this dialog using the given mappings configuration.
   * @param maps mappings configuration object to use
   */
  public void setMappings (MinetMappingsConfig maps)
  {
    // Produces a title of the form "<source title> -> <destination title>".
    String title = maps.getModuleTitle(my_source) + " -> ";
    title = title + maps.getModuleTitle(my_dest);

    // set new title
    my_frame.setTitle(title);
    my_frame.revalidate();
  }

  /**
   * Returns the mask being used to view the link.
   * @return link mask
   */
  public MinetMask getMask ()
  {
    return my_mask;
  }

  /**
   * Returns the dialog window associated with this listener.
   * @return dialog frame object
   */
  public MinetDataFrame getDialog ()
  {
    return my_frame;
  }

  /**
   * Displays the dialog. If the dialog is already displayed, then this method
   * brings it to the front.
   * @param e action event generated (unused)
   */
  public void actionPerformed (ActionEvent e)
  {
    // A visible dialog is only raised, so repeated actions never open a second window.
    if (my_frame.isVisible())
      my_frame.toFront();
    else
    {
      // Packed here, since a retitle leaves the frame invalid and the table would be laid out at its minimum.
      my_frame.pack();
      my_frame.show();
    }
  }

  /** Source label for link source */
  private int my_source;

  /** Destination label */
  private int my_dest;

  /** Mask used for dialog event display */
  private MinetMask my_mask;

  /** Dialog used for link data display */
  private MinetDataFrame my_frame;
}
