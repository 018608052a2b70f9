import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window of the monitor. It owns the global source of events and
 * the global view, and holds one row per module and one per link of the
 * stack: a check box that shows or hides those events in the global view,
 * and a button that opens their own window.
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
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    my_globalsource = new MinetGlobalSource();
    my_globalframe = new MinetDataFrame("Global View", my_globalsource);

    MinetStackConfig stack = MinetStackConfig.getDefault();
    MinetMappingsConfig mappings = MinetMappingsConfig.getDefault();

    // one row per module; getAllModules lists MINET_MONITOR twice
    JPanel modules = new JPanel(new GridLayout(0, 1));
    modules.setBorder(BorderFactory.createTitledBorder("Modules"));
    int[] mods = MinetMask.getAllModules();
    for (int i = 0; i < mods.length; i++)
    {
      HashModuleKey key = new HashModuleKey(mods[i]);
      if (my_viewlisteners.containsKey(key))
        continue;
      JCheckBox box = new JCheckBox(mappings.getModuleTitle(mods[i]), true);
      addRow(modules, box, key,
             new ModuleViewListener(mods[i], box, my_globalframe.getDisplay(), stack),
             new ModuleDialogListener(mods[i], my_globalsource, stack, mappings));
    }

    // one row per link and direction
    JPanel links = new JPanel(new GridLayout(0, 1));
    links.setBorder(BorderFactory.createTitledBorder("Links"));
    for (int i = 0; i < our_links.length * 2; i++)
    {
      int source = our_links[i / 2][i % 2];
      int dest = our_links[i / 2][1 - i % 2];
      JCheckBox box = new JCheckBox(mappings.getModuleTitle(source) + " -> "
                                    + mappings.getModuleTitle(dest), true);
      addRow(links, box, new HashLinkKey(source, dest),
             new LinkViewListener(source, dest, box, my_globalframe.getDisplay(), stack),
             new LinkDialogListener(source, dest, my_globalsource, stack, mappings));
    }

    Container rows = Box.createVerticalBox();
    rows.add(modules);
    rows.add(links);
    JScrollPane scroll = new JScrollPane(rows);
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
    my_viewlisteners.put(key, view);

    JButton button = new JButton("Open");
    button.addActionListener(dialog);
    my_dialoglisteners.add(dialog);

    JPanel row = new JPanel(new BorderLayout());
    row.add(box, BorderLayout.CENTER);
    row.add(button, BorderLayout.EAST);
    panel.add(row);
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
    JTextArea text = new JTextArea(message, 8, 40);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    JOptionPane.showMessageDialog(this, new JScrollPane(text), title,
                                  JOptionPane.ERROR_MESSAGE);
  }
}
