/*
 * Shows a MinetDataDisplay in a window, inside a panel whose etched border carries the same text
 * as the window title. Getting or setting the event source passes straight through to the current
 * display, which can be swapped for another in the same panel.
 */
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class MinetDataFrame extends JFrame
{
  private TitledBorder my_border;
  private MinetDataDisplay my_display;

  public MinetDataFrame()
  {
    this("");
  }

  public MinetDataFrame(MinetEventSource data)
  {
    this("",data);
  }

  public MinetDataFrame(String title)
  {
    super(title);
    JPanel primaryP=new JPanel();
    // The border keeps its own copy of the title, which is why setTitle updates it separately.
    my_border = BorderFactory.
      createTitledBorder(BorderFactory.createEtchedBorder(),title);
    my_display=new MinetDataDisplay();
    primaryP.setLayout(new GridLayout(1,1));
    primaryP.add(my_display);
    primaryP.setBorder(my_border);

    getContentPane().setLayout(new GridLayout(1,1));
    getContentPane().add(primaryP);
  }

  public MinetDataFrame(String title,MinetEventSource data)
  {
    this(title);
    my_display.setEventSource(data);
  }

  public void setTitle(String title)
  {
    super.setTitle(title);
    my_border.setTitle(title);
    revalidate();
    repaint();
  }

  public void setEventSource(MinetEventSource data)
  {
    my_display.setEventSource(data);
  }

  public MinetEventSource getEventSource()
  {
    return my_display.getEventSource();
  }

  public MinetDataDisplay getDisplay()
  {
    return my_display;
  }

  public void setDisplay(MinetDataDisplay display)
  {
    // The new display takes the old one's place in the bordered panel, so it is the one shown.
    Container panel=my_display.getParent();
    panel.remove(my_display);
    panel.add(display);
    my_display=display;
    revalidate();
    repaint();
  }

  public void revalidate()
  {
    // Invalidating first makes validate lay the frame out again even if it was marked valid, so a
    // swapped display or retitled border takes effect.
    invalidate();
    validate();
  }

}
