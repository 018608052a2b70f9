import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * The Java Swing configuration class.  This configuration interface covers the
 * Color and Font resources provided by <code>UIManager</code>.  Note that only
 * the resources that the current Java Look &amp; Feel makes available are
 * configurable.  This configuration is independent of the Look &amp; Feel.
 * <p>
 * The dependency of the Swing configuration and <code>UIManager</code> does
 * mean that only one instance of this class makes sense.
 *
 * @see <code>MinetConfiguration</code>
 * @see <code>Color</code>
 * @see <code>Font</code>
 */
public class MinetSwingConfig extends MinetConfiguration implements Serializable {

  /**
   * The current configuration as a table of ID &lt;-&gt; resource pairs.
   */
  private Hashtable my_config;

  /**
   * The Swing configuration.
   */
  private static MinetSwingConfig our_config = new MinetSwingConfig();

  private static final String our_version = "1.0";
  private static final String our_type = "swing";

  /**
   * The default (no-arg) constructor.
   */
  public MinetSwingConfig() {
    // The version and type passed up here are the values isValid compares against, so a parsed
    // file with any other version or type is invalid.
    super(our_version, our_type);
    my_config = new Hashtable();
  }

  /**
   * Parses an XML-based configuration file at the given path location.
   *
   * @param path the XML-based configuration file
   * @return <code>MinetConfiguration</code> for the configuration file
   */
  public static MinetConfiguration parseConfiguration (String path) {
    return MinetConfiguration.createJOXConfiguration(path, MinetSwingConfig.class);
  }

  /**
   * Checks the integrity of the object, to  be sure that it is self-consistent.
   * This also includes that the version and type are supported.
   *
   * @return <code>true</code> when valid; <code>false</code> when invalid
   * @see <code>MinetConfiguration</code>
   */
  public boolean isValid() {
    return (our_version.equals(getVersion()) && our_type.equals(getConfigType()));
  }

  /**
   * Writes the XML-based configuration file at the given path location.
   *
   * @param path the XML-based configuration file
   * @return <code>true</code> upon success; <code>false</code> upon failure
   * @see <code>MinetConfiguration</code>
   */
  public boolean writeConfiguration(String path) {
    return this.writeJOXConfiguration(path, "minet-swing.dtd", getClass().getName());
  }

  /**
   * Returns an array of SwingColorConfig instances.  The array is sorted
   * lexicographically according to the configuration ID.
   *
   * @return <code>SwingColorConfig</code> array
   */
  public SwingColorConfig[] getColorConfiguration() {
    Vector colors = new Vector();
    // Reads the live defaults on each call, so only keys the current Look & Feel defines are
    // listed.
    UIDefaults table = UIManager.getDefaults();
    Enumeration it = table.keys();
    while(it.hasMoreElements()) {
      Object key = it.nextElement();
      Object resource = table.get(key);
      // Only String keys with ColorUIResource values count as configurable colors; every other
      // entry is skipped.
      if(!(key instanceof String) || !(resource instanceof ColorUIResource)) {
        continue;
      } else if(my_config.containsKey(key)) {
        ColorUIResource res = (ColorUIResource)my_config.get(key);
        colors.add(new SwingColorConfig((String)key, res));
      } else {
        ColorUIResource res = (ColorUIResource)resource;
        colors.add(new SwingColorConfig((String)key, res));
      }
    }
    SwingColorConfig[] arr = new SwingColorConfig[colors.size()];
    System.arraycopy(colors.toArray(), 0, arr, 0, colors.size());
    // The UIDefaults enumeration order is unspecified; sorting by config ID through compareTo
    // gives a stable order.
    Arrays.sort(arr);
    return arr;
  }

  /**
   * Sets the configurable Java Swing color resources as an array of
   * <code>SwingColorConfig</code> instances.
   *
   * @param colors the SwingColorConfig array
   */
  public void setColorConfiguration(SwingColorConfig[] colors) {
    for(int i=0; i<colors.length; i++) {
      SwingColorConfig col = colors[i];
      // Duplicate IDs keep the last entry. Wrapping in ColorUIResource is what lets
      // getColorConfiguration cast stored values back.
      my_config.put(col.getConfigID(), new ColorUIResource(col.createColor()));
    }
  }

  /**
   * Returns an array of SwingFontConfig instances.  The array is sorted
   * lexicographically according to the configuration ID.
   *
   * @return <code>SwingFontConfig</code> array
   */
  public SwingFontConfig[] getFontConfiguration() {
    Vector fonts = new Vector();
    UIDefaults table = UIManager.getDefaults();
    Enumeration it = table.keys();
    while(it.hasMoreElements()) {
      Object key = it.nextElement();
      Object resource = table.get(key);
      if(!(key instanceof String) || !(resource instanceof FontUIResource)) {
        continue;
      } else if(my_config.containsKey(key)) {
        FontUIResource res = (FontUIResource)my_config.get(key);
        fonts.add(new SwingFontConfig((String)key, res));
      } else {
        FontUIResource res = (FontUIResource)resource;
        fonts.add(new SwingFontConfig((String)key, res));
      }
    }
    SwingFontConfig[] arr = new SwingFontConfig[fonts.size()];
    System.arraycopy(fonts.toArray(), 0, arr, 0, fonts.size());
    Arrays.sort(arr);
    return arr;
  }

  /**
   * Sets the configurable Java Swing font resources as an array of
   * <code>SwingFontConfig</code> instances.
   *
   * @param fonts the SwingFontConfig array
   */
  public void setFontConfiguration(SwingFontConfig[] fonts) {
    for(int i=0; i<fonts.length; i++) {
      SwingFontConfig font = fonts[i];
      my_config.put(font.getConfigID(), new FontUIResource(font.createFont()));
    }
  }

  /**
   * Applies the current configuration to <code>UIManager</code>.  All added
   * colors and fonts replace the current ones.
   */
  public void apply() {
    // Every stored entry is put, including IDs the current Look & Feel lacks. Components already
    // showing keep their values until their UI is reinstalled.
    Enumeration it = my_config.keys();
    while(it.hasMoreElements()) {
      Object key = it.nextElement();
      UIManager.put(key, my_config.get(key));
    }
  }

  /**
   * Returns the global Swing configuration for all of the UIManager.
   *
   * @return <code>MinetSwingConfig</code> instance
   */
  public static MinetSwingConfig getDefault() {
    // Shared instance created at class load; callers should use this rather than construct more,
    // since all of them act on the one UIManager.
    return our_config;
  }
}
