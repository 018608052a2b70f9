/*
 * Holds a named color as an editable bean whose red, green and blue parts can be read and set one
 * at a time, and which sorts by its configuration ID.
 */
import java.awt.Color;
import java.io.Serializable;

public class SwingColorConfig implements Serializable, Comparable {

  private String my_name;
  private Color my_color;

  public SwingColorConfig() {
    my_color = Color.black;
  }

  public SwingColorConfig(Color color) {
    my_color = color;
  }

  public SwingColorConfig(String name, Color color) {
    this(color);
    my_name = name;
  }

  public int compareTo(Object o)  {
    if(o instanceof SwingColorConfig) {
      SwingColorConfig b = (SwingColorConfig)o;
      // Sorting needs the IDs set; an object of another type compares as equal.
      return my_name.compareTo(b.getConfigID());
    } else return 0;
  }

  public String getConfigID() {
    return my_name;
  }

  public void setConfigID(String name) {
    my_name = name;
  }

  public int getRed() {
    return my_color.getRed();
  }

  public void setRed(int red) {
    // Values outside 0 to 255 are ignored, so setRed(300) leaves the color as it was; the rebuilt
    // color is always opaque.
    if(red < 0 || red > 255) return;
    my_color = new Color(red, this.getGreen(), this.getBlue());
  }

  public int getGreen() {
    return my_color.getGreen();
  }

  public void setGreen(int green) {
    if(green < 0 || green > 255) return;
    my_color = new Color(this.getRed(), green, this.getBlue());
  }

  public int getBlue() {
    return my_color.getBlue();
  }

  public void setBlue(int blue) {
    if(blue < 0 || blue > 255) return;
    my_color = new Color(this.getRed(), this.getGreen(), blue);
  }

  public Color createColor() {
    return my_color;
  }

}
