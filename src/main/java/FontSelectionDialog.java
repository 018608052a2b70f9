import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *
 * FontSelectionDialog allows selection of fonts by the user by generating a
 * modal window that allows font seletion (family, font, style, etc.). An
 * example of this dialog being used follows:
 *
 * <pre>
 * FontSelectionDialog my_fontdialog;
 * my_fontdialog = new FontSelectionDialog();
 * my_fontdialog.pack();
 * my_fontdialog.show();
 * Font newFont = my_fontdialog.getFont();
 * if (newFont == null)
 *     return;
 * </pre>
 */
public class FontSelectionDialog
  extends JDialog
  implements ActionListener, ItemListener
{

  /**
   * Initializes the FontSelectionDialog.
   */
  public FontSelectionDialog ()
  {
    // The no-argument JDialog constructor makes a modeless dialog with no owner, so show() returns
    // at once rather than waiting for Accept or Cancel.
    setTitle("Font Selection");
    createComponents();
  }

  /** 
   * Initializes and constructs the dialog within another window.
   * @param frame frame in which the dialog is placed
   */
  public FontSelectionDialog (Frame frame)
  {
    // true makes the dialog modal, so show() blocks until Accept or Cancel hides it and getFont()
    // can then be read.
    super(frame, true);
    setTitle("Font Selection");
    createComponents();
  }

  /** Initializes and constructs the dialog within another window.
   * @param frame frame in which the dialog is placed
   * @param defaultfont default font face
   */
  public FontSelectionDialog (Frame frame, Font defaultfont)
  {
    this(frame);
    // Must follow this(frame), because selectFont writes into the combo boxes and toggle buttons
    // that createComponents builds.
    selectFont(defaultfont);
  }

  /**
   * Test method that allows this dialog to be called stand-alone.
   * @param args command-line arguments
   */
  public static void main (String[] args)
  {

    final FontSelectionDialog fdialog = new FontSelectionDialog();

    fdialog.pack();
    fdialog.show();

  }

  /**
   * Resets the states of dialog variables to initial values.
   */
  public void resetStates ()
  {
    my_cancelflag = false;
  }

  /**
   * Selects a default font for the dialog.
   *
   * @param font font object used
   * @see Font
   */
  public void selectFont (Font font)
  {
    // select family
    my_familymodel.setSelectedItem(font.getFamily());
    // Runs before the font name is chosen, because it swaps in the family's model and selects that
    // model's first entry, which would overwrite an earlier pick. A family missing from
    // my_modelhash leaves the font box as it was.
    updateFontBox();

    // select font
    my_fontbox.getModel().setSelectedItem(font.getFontName());

    // select size
    my_sizebox.getModel().setSelectedItem(Integer.toString(font.getSize()));

    // select style
    my_boldbutton.setSelected(font.isBold());
    // setSelected on a toggle button fires no ActionEvent, so the listeners do not see this style
    // change.
    my_italicbutton.setSelected(font.isItalic());

    // Refreshes the sample once every box and button holds the new font, including the style
    // change above.
    updateFont();
  }

  /**
   * Creates dialog GUI.
   */
  private void createComponents ()
  {
    Container finalbox = Box.createVerticalBox();
    Container buttongroup = Box.createHorizontalBox();
    Container line1 = new JPanel();
    JPanel line2 = new JPanel();

    // Three rows by two columns: the two labels, the family and name boxes, then the size row and
    // the style row.
    line1.setLayout(new GridLayout (3, 2));

    // Must run before the combo boxes are built, since they are constructed on my_familymodel and
    // my_sizemodel.
    initializeModels();

    // drop box with family names
    my_familybox = new JComboBox(my_familymodel);

    // dropbox for option depends on family box and is initially blank
    my_fontbox = new JComboBox();

    // size box
    my_sizebox = new JComboBox(my_sizemodel);

    my_fontsample = new JLabel("Sample Text");
    my_fontsample.setForeground(Color.black);

    my_familybox.setEditable(false);
    my_fontbox.setEditable(false);
    // Editable so a size outside the listed 1 to 20 can be typed in; getFont falls back to 10 for
    // text that is not a whole number.
    my_sizebox.setEditable(true);

    my_boldbutton = new JToggleButton("Bold");
    // Each toggle button's label is drawn in the style it switches on.
    Font font = my_boldbutton.getFont().deriveFont(Font.BOLD);
    my_boldbutton.setFont(font);
    my_italicbutton = new JToggleButton("Italic");
    font = my_italicbutton.getFont().deriveFont(Font.ITALIC);
    my_italicbutton.setFont(font);

    // first line of combo bones
    line1.add(new JLabel("Font Family"));
    line1.add(new JLabel("Font Name"));
    line1.add(my_familybox);
    line1.add(my_fontbox);

    // put size box in box with label horizontally
    Container boxLine = Box.createHorizontalBox();
    boxLine.add(Box.createHorizontalStrut(5));
    boxLine.add(new JLabel("Size:"));
    boxLine.add(Box.createGlue());
    boxLine.add(my_sizebox);
    line1.add(boxLine);

    // put style box in box with label horizontally
    boxLine = Box.createHorizontalBox();
    boxLine.add(Box.createHorizontalStrut(5));
    boxLine.add(new JLabel("Style:"));
    boxLine.add(Box.createGlue());
    boxLine.add(my_boldbutton);
    boxLine.add(my_italicbutton);
    line1.add(boxLine);
    
    // put accept/cancel buttons in horizontal box
    Container bottombox = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    JButton acceptbutton = new JButton("Accept");
    acceptbutton.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {

          // Clears a flag left by an earlier Cancel, so getFont() returns the selection after this
          // dialog is reused.
          my_cancelflag = false;
          hide();
      }
    });
    buttongroup.add(Box.createGlue());
    buttongroup.add(acceptbutton);

    JButton cancelbutton = new JButton("Cancel");
    cancelbutton.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
          // Makes getFont() return null until Accept is pressed or resetStates() is called.
          my_cancelflag = true;
          hide();
      }
    });
    buttongroup.add(cancelbutton);
    bottombox.add(buttongroup);

    // Closing the window with its close control counts as Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
          my_cancelflag = true;
      }
    });

    // put sample text in bordered panel
    Border sampletextborder = BorderFactory.createEtchedBorder();
    TitledBorder titledborder = BorderFactory.createTitledBorder(sampletextborder,
          "Sample Font" );

    line2.add(my_fontsample);
    line2.setBorder(titledborder);

    // add panels to final dialog box
    finalbox.add(line1);
    finalbox.add(line2);
    finalbox.add(bottombox);

    getContentPane().add(finalbox);

    // add listeners to check for updates
    my_familybox.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        // A combo box fires DESELECTED for the old item and SELECTED for the new one; acting only
        // on SELECTED rebuilds once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The font name list is swapped before the sample is redrawn, so the sample uses a
            // name from the new family.
            updateFontBox();
            updateFont();
        }
      }
    });

    // The name and size boxes share itemStateChanged, and the style buttons share actionPerformed;
    // all of them only redraw the sample.
    my_fontbox.addItemListener(this);
    my_sizebox.addItemListener(this);
    my_boldbutton.addActionListener(this);
    my_italicbutton.addActionListener(this);

    // update fonts with initial values
    updateFontBox();
    // The boxes were filled before these listeners were added, so the initial font list and sample
    // are set up here directly.
    updateFont();
  }

  /**
   * Handles ItemEvents in the dialog (generated by JComboBox selections).
   * 
   * @param ev combobox item event object
   */
  public void itemStateChanged (ItemEvent ev)
  {
    // only need updates after selection
    if (ev.getStateChange() == ItemEvent.SELECTED)
        updateFont();
  }

  /**
   * Handles ActionEvents in the dialog (generated by JToggleButtons for style
   * options).
   * 
   * @param ev toggle button action event object
   */
  public void actionPerformed (ActionEvent ev)
  {
    updateFont();
  }

  /** 
   * Updates the sample font display.
   */
  private void updateFont ()
  {
    // The sample is drawn in the font that getFont() would return for the current selections.
    my_fontsample.setFont(getFont());
  }
    
  /**
   * Returns the actual font selected.
   *
   * @return font object representing the current state of the sample field
   */
  public Font getFont ()
  {
    // if cancel occured, don't return anything
    if (my_cancelflag)
        return null;

    // create new font object requested
    Hashtable atts = new Hashtable();
    ComboBoxModel fmodel = my_fontbox.getModel();
    String name = (String)fmodel.getSelectedItem();
    float size = 10;

    try
    {
      // Text that is not a whole number, such as "12.5" or an empty entry, leaves size at 10.
      size = Integer.parseInt((String)my_sizemodel.getSelectedItem());
    }
    catch (NumberFormatException e)
    { }

    atts.put(TextAttribute.SIZE, new Float(size));

    // set base font: the chosen face, at the chosen size
    Font returnfont = new Font(name, Font.PLAIN, 1).deriveFont(atts);

    // now apply styles

    if (my_italicbutton.isSelected() && my_boldbutton.isSelected())
        returnfont = returnfont.deriveFont(Font.BOLD | Font.ITALIC);
    else if (my_italicbutton.isSelected() && !my_boldbutton.isSelected())
        returnfont = returnfont.deriveFont(Font.ITALIC);

    else if (my_boldbutton.isSelected() && !my_italicbutton.isSelected())
        returnfont = returnfont.deriveFont(Font.BOLD);
    
    // With neither button selected, the font is returned without a style derived from the buttons.
    return returnfont;
  }

  /**
   * Updates the font box in response to the selection of a font family.
   *
   * @see Font
   */
  private void updateFontBox ()
  {
    String family = (String)my_familymodel.getSelectedItem();
    if (my_modelhash.containsKey(family))
    {
        DefaultComboBoxModel model = (DefaultComboBoxModel)my_modelhash.get(family);
        my_fontbox.setModel(model);
        // Index 0 always exists, because initializeModels only creates a family list when it adds
        // a font name to it.
        model.setSelectedItem(model.getElementAt(0));
    }
  }

  /**
   * Sets up data model for combobox lists.
   *
   * @see Font
   */
  private void initializeModels ()
  {
    GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // getAllFonts returns one Font per installed face. Faces are grouped under their family name
    // below.
    Font[] fonts = genv.getAllFonts();
    Hashtable fonttable = new Hashtable();

    // iterate through all fonts and organize them into a hashtable
    // organized by family name (key) to instances of each family (values)
    for (int j = 0; j < fonts.length; j++)
    {
      Font currfont = fonts[j];
      String family = currfont.getFamily();
      if (fonttable.containsKey(family))
      {
        Vector fontmemb = (Vector)fonttable.get(family);
        fontmemb.add(currfont.getFontName());
      }
      else
      {
        Vector fontmemb = new Vector();
        fontmemb.add(currfont.getFontName());
        fonttable.put(family, fontmemb);
      }
    }

    // retrieve all font families and sort
    String[] families = (String[])fonttable.keySet().toArray(new String[0]);
    // Families are listed alphabetically in the family box.
    Arrays.sort(families);

    my_familymodel = new DefaultComboBoxModel();

    // iterate through families and create combobox lists
    for (int j = 0; j < families.length; j++)
    {
        // for current font family
        DefaultComboBoxModel fmodel;
        String currfamily = families[j];
        Vector fontlist = (Vector)fonttable.get(currfamily);
        fmodel = new DefaultComboBoxModel();

        // make into array and sort
        String[] fontarray = (String[])fontlist.toArray(new String[0]);
        // Font names within a family are listed alphabetically.
        Arrays.sort(fontarray);

        // add all fonts to combo box list
        for (int i = 0; i < fontarray.length; i++)
            fmodel.addElement(fontarray[i]);

        // Each family keeps its own model, so switching families only swaps models and never
        // rebuilds a list.
        my_modelhash.put(currfamily, fmodel);

        // add font family to model
        my_familymodel.addElement(currfamily);
    }
    // Expects at least one installed font. With none, families is empty and indexing it throws.
    my_familymodel.setSelectedItem(families[0]);

    // set font size combobox models
    my_sizemodel = new DefaultComboBoxModel();
    // Offers sizes "1" to "20" as strings. "10" matches getFont's fallback size.
    for (int i = 1; i <= 20; i++)
        my_sizemodel.addElement(Integer.toString(i));
    my_sizemodel.setSelectedItem("10");
  }

  /**
   * Hashtable containing ComboBoxModels keyed by font families.
   */
  private Hashtable my_modelhash = new Hashtable();

  /**
   * Combobox for all available font families.
   */
  private JComboBox my_familybox;

  /**
   * Combobox for font names in a given family.
   */
  private JComboBox my_fontbox;

  /**
   * Combobox for list of font sizes.
   */
  private JComboBox my_sizebox;

  /**
   * Button for selecting bold.
   */
  private JToggleButton my_boldbutton;

  /**
   * Button for selecting italic.
   */
  private JToggleButton my_italicbutton;

  /**
   * Sample text field in central portion of dialog.
   */
  private JLabel my_fontsample;

  /**
   * DefaultComboBoxModel for font family combobox list.
   */
  private DefaultComboBoxModel my_familymodel;

  /**
   * DefaultComboBoxModel for font size combobox list.
   */
  private DefaultComboBoxModel my_sizemodel;

  /**
   * Whether the dialog was closed with the cancel button or its close control.
   */
  private boolean my_cancelflag = false;
  
}
