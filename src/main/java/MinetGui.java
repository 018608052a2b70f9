/*
 * Builds the monitor's main window around one MinetGlobalSource and its global MinetDataFrame. It
 * adds a row with a check box and an Open button for each module and for each direction of each
 * link in our_links. Check boxes drive view listeners kept by key in my_viewlisteners, and buttons
 * drive dialog listeners kept in my_dialoglisteners, so a loaded stack configuration or mappings
 * can be pushed to all of them. Events arrive through addEventEntry from any thread and reach the
 * global source only on the Swing event thread. Every File menu item goes through configure, which
 * picks a file and reports failures in a dialog titled with the item.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window of the monitor. It owns the global source of events and
 * the global view, and holds one row per module and one per link of the
 * stack: a check box that shows or hides those events in the global view,
 * and a button that opens their own window. Its File menu loads and saves
 * the stack, mappings and Swing configurations.
 */
public class MinetGui extends JFrame
{
  /** All events received, as the global view shows them */
  private MinetGlobalSource my_globalsource;

  /** Window of the global view */
  private MinetDataFrame my_globalframe;

  /** View listeners keyed by their HashModuleKey or HashLinkKey */
  private Hashtable my_viewlisteners = new Hashtable();

  /** Dialog listeners of the modules and links */
  private Vector my_dialoglisteners = new Vector();

  /** Stack configuration of the listeners */
  private MinetStackConfig my_stack = MinetStackConfig.getDefault();

  /** Titles and names of the modules */
  private MinetMappingsConfig my_mappings = MinetMappingsConfig.getDefault();

  /** Items of the File menu */
  private static final String our_loadstack = "Load Stack Configuration",
    our_savestack = "Save Stack Configuration", our_loadmappings = "Load Mappings",
    our_savemappings = "Save Mappings", our_loadswing = "Load Swing Configuration",
    our_saveswing = "Save Swing Configuration", our_exit = "Exit";

  /**
   * The links of the stack, upper module to lower module; each is shown in
   * both directions.
   */
  private static final int[][] our_links = {
    {MinetMask.MINET_APPLICATION, MinetMask.MINET_SOCKLIB},
    {MinetMask.MINET_SOCKLIB, MinetMask.MINET_SOCK_MODULE},
    {MinetMask.MINET_SOCK_MODULE, MinetMask.MINET_TCP_MODULE},
    {MinetMask.MINET_SOCK_MODULE, MinetMask.MINET_UDP_MODULE},
    {MinetMask.MINET_SOCK_MODULE, MinetMask.MINET_ICMP_MODULE},
    {MinetMask.MINET_SOCK_MODULE, MinetMask.MINET_IPOTHER_MODULE},
    {MinetMask.MINET_TCP_MODULE, MinetMask.MINET_IP_MUX},
    {MinetMask.MINET_UDP_MODULE, MinetMask.MINET_IP_MUX},
    {MinetMask.MINET_ICMP_MODULE, MinetMask.MINET_IP_MUX},
    {MinetMask.MINET_IPOTHER_MODULE, MinetMask.MINET_IP_MUX},
    {MinetMask.MINET_IP_MUX, MinetMask.MINET_IP_MODULE},
    {MinetMask.MINET_IP_MODULE, MinetMask.MINET_ARP_MODULE},
    {MinetMask.MINET_IP_MODULE, MinetMask.MINET_ETHER_MUX},
    {MinetMask.MINET_ARP_MODULE, MinetMask.MINET_ETHER_MUX},
    {MinetMask.MINET_OTHER_MODULE, MinetMask.MINET_ETHER_MUX},
    {MinetMask.MINET_ETHER_MUX, MinetMask.MINET_DEVICE},
    {MinetMask.MINET_DEVICE, MinetMask.MINET_WRITER},
    {MinetMask.MINET_READER, MinetMask.MINET_DEVICE}
  };

  public MinetGui()
  {
    super("Minet Monitor");
    // Closing the main window ends the whole JVM, module and link windows included.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // The source and global frame come first, because every listener below takes the global
    // frame's display or the global source.
    my_globalsource = new MinetGlobalSource();
    my_globalframe = new MinetDataFrame("Global View", my_globalsource);
    setJMenuBar(createMenuBar());

    // one row per module; getAllModules lists MINET_MONITOR twice
    JPanel modules = new JPanel(new GridLayout(0, 1));
    modules.setBorder(BorderFactory.createTitledBorder("Modules"));
    int[] mods = MinetMask.getAllModules();
    for (int i = 0; i < mods.length; i++)
    {
      HashModuleKey key = new HashModuleKey(mods[i]);
      // Skips the second MINET_MONITOR by looking up its key, so the repeat doesn't add another
      // row.
      if (my_viewlisteners.containsKey(key))
        continue;
      // Every box starts checked; loadStackConfig later sets them from a file.
      JCheckBox box = new JCheckBox(my_mappings.getModuleTitle(mods[i]), true);
      addRow(modules, box, key,
             new ModuleViewListener(mods[i], box, my_globalframe.getDisplay(), my_stack),
             new ModuleDialogListener(mods[i], my_globalsource, my_stack, my_mappings));
    }

    // one row per link and direction
    JPanel links = new JPanel(new GridLayout(0, 1));
    links.setBorder(BorderFactory.createTitledBorder("Links"));
    // Two passes per link: even i takes the link as listed, odd i reverses it. Example: i = 0
    // gives MINET_APPLICATION -> MINET_SOCKLIB and i = 1 gives MINET_SOCKLIB -> MINET_APPLICATION,
    // so the 18 links make 36 rows.
    for (int i = 0; i < our_links.length * 2; i++)
    {
      int source = our_links[i / 2][i % 2];
      int dest = our_links[i / 2][1 - i % 2];
      JCheckBox box = new JCheckBox(my_mappings.getModuleTitle(source) + " -> "
                                    + my_mappings.getModuleTitle(dest), true);
      // Keyed by source and destination, so the two directions of a link are separate entries.
      addRow(links, box, new HashLinkKey(source, dest),
             new LinkViewListener(source, dest, box, my_globalframe.getDisplay(), my_stack),
             new LinkDialogListener(source, dest, my_globalsource, my_stack, my_mappings));
    }

    Container rows = Box.createVerticalBox();
    rows.add(modules);
    rows.add(links);
    JScrollPane scroll = new JScrollPane(rows);
    // Keeps the natural width plus 20 pixels but fixes the height at 500, so the long list of rows
    // scrolls instead of growing the window.
    scroll.setPreferredSize(new Dimension(scroll.getPreferredSize().width + 20, 500));
    getContentPane().add(scroll);
  }

  /**
   * Adds a row of a check box and a button that opens its window, and keeps
   * both listeners.
   */
  private void addRow (Container panel, JCheckBox box, Object key,
                       MinetGuiViewListener view, MinetGuiDialogListener dialog)
  {
    box.addActionListener(view);
    // loadStackConfig and saveStackConfig use this key to find the row's settings in the stack
    // configuration.
    my_viewlisteners.put(key, view);

    JButton button = new JButton("Open");
    button.addActionListener(dialog);
    // Kept so a newly loaded stack configuration or mappings can be handed to every dialog
    // listener.
    my_dialoglisteners.add(dialog);

    JPanel row = new JPanel(new BorderLayout());
    row.add(box, BorderLayout.CENTER);
    row.add(button, BorderLayout.EAST);
    panel.add(row);
  }

  /**
   * Creates the File menu; each item but Exit asks for its file.
   */
  private JMenuBar createMenuBar ()
  {
    String[] items = {our_loadstack, our_savestack, our_loadmappings, our_savemappings,
                      our_loadswing, our_saveswing, our_exit};
    // One listener serves all items. The item text is its action command, which configure compares
    // with the same constants.
    ActionListener listener = new ActionListener() {
      public void actionPerformed (ActionEvent e)
      {
        configure(e.getActionCommand());
      }
    };
    JMenu menu = new JMenu("File");
    for (int i = 0; i < items.length; i++)
    {
      JMenuItem item = new JMenuItem(items[i]);
      item.addActionListener(listener);
      menu.add(item);
    }
    JMenuBar bar = new JMenuBar();
    bar.add(menu);
    return bar;
  }

  /**
   * Carries out an item of the File menu with the file the user chooses,
   * and shows an error dialog when it fails.
   *
   * @param command text of the menu item
   */
  private void configure (String command)
  {
    // Exit ends the JVM before any file chooser is shown.
    if (command.equals(our_exit))
      System.exit(0);

    JFileChooser chooser = new JFileChooser();
    // Every load item's text starts with "Load" and no save item's does, so the prefix decides
    // between an open dialog and a save dialog.
    boolean load = command.startsWith("Load");
    int answer = load ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
    // Cancelling or closing the chooser returns quietly, with no error dialog.
    if (answer != JFileChooser.APPROVE_OPTION)
      return;
    String file = chooser.getSelectedFile().getPath();

    boolean done = false;
    if (command.equals(our_loadstack))
      done = loadStackConfig(file);
    else if (command.equals(our_savestack))
      done = saveStackConfig(file);
    else if (command.equals(our_loadmappings))
      done = loadMappings(file);
    else if (command.equals(our_savemappings))
      done = my_mappings.writeConfiguration(file);
    else if (command.equals(our_loadswing))
      done = loadSwingConfig(file);
    else if (command.equals(our_saveswing))
      done = MinetSwingConfig.getDefault().writeConfiguration(file);

    // The dialog's title is the menu item's text; its message depends on whether the item loads or
    // saves.
    if (!done && load)
      showLongErrorDialog(command, "The file \"" + file + "\" is not a valid "
                          + "configuration of this kind. Nothing was changed.");
    else if (!done)
      showLongErrorDialog(command, "The configuration could not be written to \""
                          + file + "\".");
  }

  /**
   * Makes a valid stack configuration file the current one: every listener
   * takes its masks, and the check boxes its view flags.
   *
   * @return false if the file is not a valid stack configuration
   */
  private boolean loadStackConfig (String file)
  {
    MinetConfiguration config = MinetStackConfig.parseConfiguration(file);
    // Returns before touching my_stack, so a bad file leaves every listener and check box as it
    // was.
    if (config == null || !config.isValid())
      return false;
    my_stack = (MinetStackConfig)config;

    for (int i = 0; i < my_dialoglisteners.size(); i++)
      ((MinetGuiDialogListener)my_dialoglisteners.get(i)).setStackConfig(my_stack);
    // Each view listener takes the new configuration, then its check box takes the view flag
    // stored for its key. A HashModuleKey is looked up by module; any other key is taken as a link
    // and looked up by source and destination.
    Enumeration keys = my_viewlisteners.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      MinetGuiViewListener view = (MinetGuiViewListener)my_viewlisteners.get(key);
      view.setStackConfig(my_stack);
      if (key instanceof HashModuleKey)
        view.setCheckBoxState(my_stack.viewEnabledForModule(((HashModuleKey)key).getModule()));
      else
      {
        HashLinkKey link = (HashLinkKey)key;
        view.setCheckBoxState(my_stack.viewEnabledForLink(link.getSource(),
                                                          link.getDestination()));
      }
    }
    return true;
  }

  /**
   * Writes the current stack configuration with the check boxes' states.
   *
   * @return false if the file could not be written
   */
  private boolean saveStackConfig (String file)
  {
    Enumeration keys = my_viewlisteners.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      MinetGuiViewListener view = (MinetGuiViewListener)my_viewlisteners.get(key);
      // Copies every row's current mask and box state into my_stack before writing, so my_stack
      // holds them even if the write fails.
      my_stack.setProperty(key, new HashValue(view.getMask(), view.getCheckBoxState()));
    }
    return my_stack.writeConfiguration(file);
  }

  /**
   * Makes a valid mappings file the current one, for the titles of the
   * module and link windows and the module names of every table.
   *
   * @return false if the file is not a valid mappings configuration
   */
  private boolean loadMappings (String file)
  {
    MinetConfiguration config = MinetMappingsConfig.parseConfiguration(file);
    if (config == null || !config.isValid())
      return false;
    my_mappings = (MinetMappingsConfig)config;

    // Both the dialog listener and its window's display get the new mappings, then the global
    // display does, so titles and module names change everywhere.
    for (int i = 0; i < my_dialoglisteners.size(); i++)
    {
      MinetGuiDialogListener dialog = (MinetGuiDialogListener)my_dialoglisteners.get(i);
      dialog.setMappings(my_mappings);
      dialog.getDialog().getDisplay().setMappings(my_mappings);
    }
    my_globalframe.getDisplay().setMappings(my_mappings);
    return true;
  }

  /**
   * Applies a valid Swing configuration file's colors and fonts to every
   * window at once.
   *
   * @return false if the file is not a valid Swing configuration
   */
  private boolean loadSwingConfig (String file)
  {
    MinetConfiguration config = MinetSwingConfig.parseConfiguration(file);
    if (config == null || !config.isValid())
      return false;
    ((MinetSwingConfig)config).apply();

    // updateComponentTreeUI makes the components of every open window, module and link windows and
    // dialogs included, take on the new look at once.
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      SwingUtilities.updateComponentTreeUI(windows[i]);
    return true;
  }

  /**
   * Returns the window of the global view.
   */
  public MinetDataFrame getGlobalDisplay ()
  {
    return my_globalframe;
  }

  /**
   * Adds an event to the global source on the Swing event thread, so the
   * global view and every module or link window see it.
   *
   * @param entry event received from the stack
   */
  public void addEventEntry (final MinetEventEntry entry)
  {
    // May be called from any thread. invokeLater returns at once and adds the event later on the
    // Swing event thread, so the sources and their observers change only there.
    SwingUtilities.invokeLater(new Runnable() {
      public void run ()
      {
        my_globalsource.addEventEntry(entry);
      }
    });
  }

  /**
   * Shows a modal error dialog with a long message, wrapped in a scroll pane.
   *
   * @param title title of the dialog
   * @param message text of the error
   */
  public void showLongErrorDialog (String title, String message)
  {
    // Eight rows by forty columns, wrapped at word boundaries; showMessageDialog blocks until the
    // user closes it.
    JTextArea text = new JTextArea(message, 8, 40);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    JOptionPane.showMessageDialog(this, new JScrollPane(text), title,
                                  JOptionPane.ERROR_MESSAGE);
  }
}
