/*
 * Holds a named font as an editable bean whose family, size and style are read and set as plain
 * values, and which sorts by its configuration ID like SwingColorConfig. Each setter replaces the
 * held font with a new one built from it, keeping the other two properties.
 */
import java.awt.Font;
import java.io.Serializable;

public class SwingFontConfig implements Serializable, Comparable {

  private String my_name;
  private Font my_font;

  public SwingFontConfig() {
    my_font = new Font("SansSerif", Font.PLAIN, 10);
  }

  public SwingFontConfig(Font font) {
    my_font = font;
  }

  public SwingFontConfig(String name, Font font) {
    this(font);
    my_name = name;
  }

  public int compareTo(Object o)  {
    if(o instanceof SwingFontConfig) {
      SwingFontConfig b = (SwingFontConfig)o;
      return my_name.compareTo(b.getConfigID());
    } else return 0;
  }

  public String getConfigID() {
    return my_name;
  }

  public void setConfigID(String name) {
    my_name = name;
  }

  public String getFontName() {
    return my_font.getName();
  }

  public void setFontName(String name) {
    my_font = new Font(name, my_font.getStyle(), my_font.getSize());
  }

  public int getFontSize() {
    return my_font.getSize();
  }

  public void setFontSize(int size) {
    // The float overload of deriveFont changes only the point size; the int overload would set the
    // style instead.
    my_font = my_font.deriveFont((float)size);
  }

  public String[] getFontStyle() {
    String[] arr;
    if(my_font.isPlain()) {
      arr = new String[1];
      arr[0] = "PLAIN";
    } else if(my_font.isBold() && !my_font.isItalic()) {
      arr = new String[1];
      arr[0] = "BOLD";
    } else if(my_font.isItalic() && !my_font.isBold()) {
      arr = new String[1];
      arr[0] = "ITALIC";
    } else {
      // Only bold with italic reaches here, giving two names that setFontStyle turns back into the
      // same style.
      arr = new String[2];
      arr[0] = "BOLD";
      arr[1] = "ITALIC";
    }
    return arr;
  }

  public void setFontStyle(String[] arr) {
    // styles listed together are combined, e.g. BOLD and ITALIC
    int bits = Font.PLAIN;
    for(int i=0; i<arr.length; i++) {
      String style = arr[i];
      if(style.equals("PLAIN")) {
        // PLAIN ends the loop at once, so ["PLAIN", "BOLD"] gives a plain font; an empty array
        // leaves the font unchanged.
        my_font = my_font.deriveFont(Font.PLAIN);
        return;
      } else if(style.equals("BOLD")) {
        bits |= Font.BOLD;
        my_font = my_font.deriveFont(bits);
      } else if(style.equals("ITALIC")) {
        bits |= Font.ITALIC;
        my_font = my_font.deriveFont(bits);
      }
    }
  }

  public Font createFont() {
    return my_font;
  }

}
