import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Displays the current contents of my_packetdata: a table of the
 * events on top, and the description and data of the selected
 * event below.
 */
class MinetDataDisplay extends JSplitPane implements Observer
{
  /**
   * Stores the events that should be displayed when the window is
   * revalidated
   */ 
  MinetEventSource my_packetdata;
  /** 
   * Table listing the events
   */   
  private JTable my_ptable;
  /** 
   * Holds the data buffer of the selected event
   */
  private JTextArea my_pdisplay;
  /** 
   * Holds the description of the selected event
   */
  private JTextArea my_ddisplay;
  /**
   * Mappings for interpretting source and destination buffers
   */
  MinetMappingsConfig my_config;

  
  /**
   * Constructor
   */
  public MinetDataDisplay()
  {
    // Vertical split puts the event table above the description and data panes.
    super(JSplitPane.VERTICAL_SPLIT);
    my_config=MinetMappingsConfig.getDefault();

    createComponents();
  }  

  /**
   * Constructor
   */
  public MinetDataDisplay(MinetEventSource src)
  {
    super(JSplitPane.VERTICAL_SPLIT);
    my_config=MinetMappingsConfig.getDefault();
    // Components must exist before setEventSource, since it refreshes my_ptable through
    // updateTable.
    createComponents();
    setEventSource(src);
  }

  /**
   * Constructor
   */
  public MinetDataDisplay(MinetEventSource src,MinetMappingsConfig config)
  {
    super(JSplitPane.VERTICAL_SPLIT);
    my_config=config;
    createComponents();
    setEventSource(src);
  }

  /** Initialize GUI elements. */
  private void createComponents()
  {
    // Create data model

    my_ptable = new JTable(new AbstractTableModel(){

        public int getRowCount()
        {
          // With no source attached the table reports no rows, so it can be shown before
          // setEventSource is called.
          return my_packetdata==null?0:my_packetdata.size();
        }

        public int getColumnCount()
        {
          // Column count follows our_tablelabels, but getValueAt handles indices 0 to 5 only, so a
          // new label needs a matching case.
          return our_tablelabels.length;
        }

        public String getColumnName(int i)
        {
          return our_tablelabels[i];
        }

        public Object getValueAt(int r,int c)
        {
          if(my_packetdata==null)
            return "";

          // get data
          MinetEventEntry entry=my_packetdata.get(r);
          
          switch(c)
            {
            case 0: // time of entry
              // Shows only the time of day from the entry timestamp; the date is dropped.
              return java.text.DateFormat.getTimeInstance().format(
                entry.getTimeStamp());
            case 1: // packet type
              return entry.getOpType();
            case 2: // packet subtype
              return entry.getDataType();
            case 3:
              // Columns 3 to 5 are resolved through my_config, so a new mapping from setMappings
              // changes these names on the next repaint.
              return my_config.getModuleName(entry.getOrigin());
            case 4:
              return my_config.getModuleName(entry.getSource());
            case 5:
              return my_config.getModuleName(entry.getDestination());
            }

          return null;
        }
      });

    my_ptable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
        public void valueChanged(ListSelectionEvent e)
         {
            // get selected row
            int r=my_ptable.getSelectedRow();
			
            // The selected row is -1 when the selection is cleared, and may be past the end if the
            // source shrank; in both cases the text areas keep showing the previous entry.
            if(r>=0&&r<my_packetdata.size())
              {
                // get data
                MinetEventEntry entry=my_packetdata.get(r);
				
                // display entry
                my_pdisplay.setText(entry.getBuffer());
                // Moves each view back to the start of the new text instead of leaving it scrolled
                // to where the previous entry was.
                my_pdisplay.setCaretPosition(0);
                my_ddisplay.setText(entry.getDesc());
                my_ddisplay.setCaretPosition(0);
              }
          }					
      });
	
    my_ptable.setColumnSelectionAllowed(false);
    my_ptable.setRowSelectionAllowed(true);
    my_ptable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JComponent topcomp= new JScrollPane(my_ptable);

    // limit size of JTable
    Dimension d = topcomp.getPreferredSize();
    // Keeps the preferred width but fixes the table's height at 250 pixels.
    topcomp.setPreferredSize(new Dimension(d.width,250));
	
    /*
     * Bottom component consists of JPanel with border
     */

    // the textarea to display the detail data views of packet
    my_ddisplay=new JTextArea(4,40);
    my_pdisplay=new JTextArea(8,40);

    my_ddisplay.setEditable(false);
    my_ddisplay.setLineWrap(true);
    my_pdisplay.setEditable(false);
    my_pdisplay.setLineWrap(true);
      
    Container bottomComp= Box.createVerticalBox();

    JPanel northP=new JPanel();
    Border ed_border = BorderFactory.createEtchedBorder();
    TitledBorder style_border = BorderFactory.
      createTitledBorder(ed_border, "Event Description");
    // A 1x1 grid makes the scroll pane fill the titled panel; GridLayout ignores the NORTH
    // constraint.
    northP.setLayout(new GridLayout(1,1,5,5));
    northP.add(new JScrollPane(my_ddisplay),BorderLayout.NORTH);
    northP.setBorder(style_border);
	
    bottomComp.add(northP);
    
    JPanel centerP=new JPanel();
    style_border = BorderFactory.
      createTitledBorder(ed_border, "Event Data");
    centerP.setLayout(new GridLayout(1,1,5,5));
    centerP.add(new JScrollPane(my_pdisplay),BorderLayout.NORTH);
    centerP.setBorder(style_border);
    
    bottomComp.add(centerP);
    
    // intial setup
    setTopComponent(topcomp);
    setBottomComponent(bottomComp);
  }

  public MinetEventSource getEventSource()
  {
    return my_packetdata;
  }

  /**
   * Set the MinetEventSource.  MinetDataDisplay registers
   * itself as an observer for the packet data.
   * In order for the display to reflect any changes in this
   * source, the packet data must generate an update message.
   *
   * @param data View data for which the display is made
   */
  public void setEventSource(MinetEventSource data)
  {
    // Detach from the old source so its later changes no longer refresh this display.
    if(my_packetdata!=null)
      my_packetdata.deleteObserver(this);
    my_packetdata=data;
    // data must not be null, because it is registered as an observer target here.
    my_packetdata.addObserver(this);
    updateTable();
  }

  /**
   * Updates the view (sometime after a MinetEventSource change)
   */
  public void updateTable()
  {
    my_ptable.revalidate();
    my_ptable.repaint();

    // refresh the table selection
    validateSelection();

  }

  /** Verify that current selection is valid. Not implemented. */
  private void validateSelection()
  {
  }

  /** Handle changes to my_packetdata */
  public void update(Observable packetdata,Object arg)
  {
    // update table
    updateTable();
  }

  /**
   * Sets the object that should be used to map origins to strings
   */
  public void setMappings(MinetMappingsConfig c)
  {
    my_config=c;
    // The new mappings only show after the layout and table are refreshed.
    revalidate();
    updateTable();
    repaint();
  }

  /** Table column labels */
  static String []our_tablelabels={"Time","OpType","DataType","Evt. Source","From","To"};


}
