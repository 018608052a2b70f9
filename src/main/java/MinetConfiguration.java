import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDParser;
import com.wutka.jox.JOXBeanReader;
import com.wutka.jox.JOXBeanWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * A base class for configuration parsers.
 *
 */
public abstract class MinetConfiguration
{
  /**
   * Creates a MinetConfiguration object with the given version and type.
   */
  public MinetConfiguration(String vers, String type)
  {
    my_version = vers;
    my_configtype = type;
  }

  /**
   * Returns a string representing the current version of
   * this configuration object.
   * 
   * @return String corresponding to version
   */
  public String getVersion() 
  {
    return my_version;
  }
  
  /**
   * Sets the current version for this configuration.
   * 
   * @param vers Version number requested 
   */
  public void setVersion(String vers)
  {
    my_version = vers;
  }
  
  /**
   * Returns the type of configuration object this object
   * represents.
   * 
   * The type of configuration determines the subclass and is
   * used to help determine the underlying data structure of
   * the configuration.
   * 
   * @return Current type requested 
   */
  public String getConfigType()
  {
    return my_configtype;
  }
  
  /**
   * Sets the configuration type for this configuration
   * object.
   * 
   * @param ctype Type requested 
   */
  public void setConfigType(String ctype)
  {
    my_configtype = ctype;
  }

  /**
   * Parses the given text into a MinetConfiguration object.
   * 
   * Currently always returns a null value.
   * 
   * @param text Text of configuration
   * @return MinetConfiguration object
   */
  public static MinetConfiguration parseConfiguration(String text)
  {
    return null;
  }

  
  /**
   * Writes this configuration to the given file.
   *
   * @param filename Name of file to write to
   * @return True if file written successfully
   */
  public abstract boolean writeConfiguration (String filename);

  /**
   * Returns true if this is a valid configuration.
   * 
   * @return True if configuration is valid
   */
  public abstract boolean isValid();
  
  /**
   * Creates a joxified configuration based on the given
   * class name and the contents of the file stored
   * under filename.
   * 
   * This method is primarily used to avoid duplication of 
   * creation methods.
   * 
   * @param filename Filename of saved Joxified file
   * @param type Class type of configuration represented
   * @return MinetConfiguration object 
   */
  protected static MinetConfiguration createJOXConfiguration ( 
    String filename, Class type )
  {
    MinetConfiguration config = null;
    // create a new stream of the configuration, closed however the reading ends
    try (FileReader fread = new FileReader(filename)) {
      // read in configuration object
      JOXBeanReader beanreader = new JOXBeanReader(fread);
      // Errors in opening, reading or casting are all caught below and reported as null, so
      // callers must check for null.
      config = (MinetConfiguration)beanreader.readObject(type);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      return null;
    }
    return config;
  }
  

  /**
   * Writes this configuration as a joxified file stored
   * under filename, using the given DTD file if it is
   * readable. Returns true if write successful.
   * 
   * This method is primarily used to avoid duplication of 
   * creation methods.
   * 
   * @param filename Filename to write to
   * @param dtdfile Name of DTD file
   * @param rootname Root name of configuration object
   * @return True if file written successfully
   */
  protected boolean writeJOXConfiguration ( String filename, 
    String dtdfile, String rootname )
  {
    JOXBeanWriter beanwriter;
    
    // create a new stream and initialize JOX; the stream is closed however the writing ends
    try (FileWriter fwrite = new FileWriter(filename))
    {
      beanwriter = null;
      // The DTD is used only when a readable file was named. Otherwise the data is written without
      // one.
      if (dtdfile != null && isFileReadable(dtdfile))
      {
        // write out joxified data values
        // The DTD reader is closed once parsing is done or fails, since only the parsed DTD is
        // needed after this.
        try (FileReader reader = new FileReader(dtdfile))
        {
          DTDParser parser = new DTDParser(reader);
          DTD dtd = parser.parse();
          beanwriter = new JOXBeanWriter(dtd, fwrite);
        }
      }
      else
        beanwriter = new JOXBeanWriter(fwrite);
  
      // write out configuration
      beanwriter.writeObject(rootname, this);
      beanwriter.close();
    } 
    catch (Exception e) 
    {
      // Any failure, including a DTD parse error, is printed and reported as false; the streams
      // opened above are closed by then.
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
  
  /**
   * Checks to see if a file exists and is readable with
   * the given filename.
   *
   * @param filename Name of file requested
   * @return true if file is readable
   */
  protected boolean isFileReadable (String filename)
  {
    File file = new File(filename);
    // A directory or unreadable path counts as not readable, so a DTD path that is a directory is
    // skipped.
    return file.exists() && file.isFile() && file.canRead();
  }
  
  // data fields 
  
  /**
   * Version number to store ID of this configuration.
   */
  protected String my_version;
  
  /**
   * Type of this configuration for subclass casting.
   */
  protected String my_configtype;

}
