import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * 
 * This class acts as a listener for interaction actions associated with link view
 * checkboxes. When the checkbox is clicked, the listener updates the global
 * view's mask.
 * 
 * @see LinkDialogListener
 */
class LinkViewListener implements MinetGuiViewListener
{

  /**
   * Instantiates a listener using the given modules.
   * @param source source ID
   * @param dest destination ID
   * @param check checkbox for this view
   * @param display global view for current minet instance
   */
  public LinkViewListener (int source, int dest, JCheckBox check,
                           MinetDataDisplay display)
  {
    // Uses the default stack configuration to derive the link mask.
    this(source, dest, check, display, MinetStackConfig.getDefault());
  }

  /**
   * Instantiates a listener using the given modules and stack configuration.
   * @param source source ID
   * @param dest destination ID
   * @param check checkbox for this view
   * @param display global view for current minet instance
   * @param stack stack configuration used to derive the link mask
   */
  public LinkViewListener (int source, int dest, JCheckBox check,
                           MinetDataDisplay display, MinetStackConfig stack)
  {
    // set link mask
    MinetMask mask = stack.getLinkMask(source, dest); 
    
    // The labels are kept so setStackConfig can derive a new mask for the same link.
    my_slabel = source;
    my_dlabel = dest;
    my_box = check;
    my_disp = display;
    my_filtermask = mask;
  }

  /**
   * Updates the state of the global view flag associated with this view's
   * checkbox.
   * @param e action event generated (unused)
   */
  public void actionPerformed (ActionEvent e)
  {
    updateGlobalView();
  }

  /**
   * Updates the global view in response to a change of state for the interaction.
   * This method uses this interaction listener's MinetDataDisplay (as given in
   * the constructor) as the global view.
   */
  private void updateGlobalView ()
  {
    MinetEventSource source = my_disp.getEventSource();
    // Changes the source only when the checkbox state and the deny mask disagree, so repeated
    // calls never add the same deny mask twice.
    if (my_box.isSelected() && source.hasDenyMask(my_filtermask))
    {
      source.removeDenyMask(my_filtermask);
      // The changed source is handed back to the display so the new filtering takes effect.
      my_disp.setEventSource(source);
    }
    else if (!my_box.isSelected() && !source.hasDenyMask(my_filtermask))
    {
      source.addDenyMask(my_filtermask);
      my_disp.setEventSource(source);
    }
  }

  /**
   * Sets the link view to that specified by the new stack.
   * @param stack new stack configuration to reset the view to
   * @see MinetStackConfig#getLinkMask
   */
  public void setStackConfig (MinetStackConfig stack)
  {
    MinetMask newmask = stack.getLinkMask(my_slabel, my_dlabel);
    
    // update in global view if needed
    MinetEventSource source = my_disp.getEventSource();
    
    // The link is hidden only while the old mask is denied. In that case the old mask is swapped
    // for the new one, which keeps the link hidden. The old mask must still be stored here,
    // because it is what gets removed.
    if (source.hasDenyMask(my_filtermask))
    {
      source.removeDenyMask(my_filtermask);
      source.addDenyMask(newmask);
      my_disp.setEventSource(source);
    }
    
    // set to new mask
    my_filtermask = newmask;

  }

  /**
   * Returns the mask of the stack being used for viewing interactions.
   * @return view mask
   */
  public MinetMask getMask ()
  {
    return my_filtermask;
  }

  /**
   * Returns the checkbox state.
   *
   * @return state of the checkbox associated with this interacion
   */
  public boolean getCheckBoxState ()
  {
    return my_box.isSelected();
  }
  
  /**
   * Sets the state of the checkbox associated with this view.
   * @param check new checkbox state
   */
  public void setCheckBoxState (boolean check)
  {
    // setSelected fires no ActionEvent, so the global view is updated explicitly, and only when
    // the state actually changes.
    if (my_box.isSelected() != check)
    {
      my_box.setSelected(check);
      updateGlobalView();
    }
  }
  
  /** Source label for the link */
  private int my_slabel;

  /** My destination label */
  private int my_dlabel;

  /** My checkbox */
  private JCheckBox my_box;

  /** The mask corresponding to the view for this filter */
  private MinetMask my_filtermask;

  /** The data display corresponding to the global view for this filter */
  private MinetDataDisplay my_disp;

}
