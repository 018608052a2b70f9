import java.io.Serializable;

/**
 * This class represents a module key which is used in a hashtable to link minet
 * views with their corresponding filter masks for display.
 */
public class HashModuleKey
  implements Serializable
{
  /**
   * Instantiates the key with default values.
   */
  public HashModuleKey ()
  { }

  /**
   * Instantiates the key with a module value.
   *
   * @param module label of the module
   */
  public HashModuleKey (int module)
  {
    // The module label is the whole identity of this key.
    my_module = module;
  }

  /**
   * Returns an integer representing the hashcode of this key.
   *
   * @return hashcode equivalent to the integer label of this module
   */
  public int hashCode ()
  {
    // The label doubles as the hash, so equal keys always hash alike.
    return my_module;
  }

  /**
   * Returns true if this is the same key as the one given.
   *
   * @param ob an object to compare this to
   * @return true if ob is equivelent to this kay
   */
  public boolean equals (Object ob)
  {
    if (ob instanceof HashModuleKey)
    {
      HashModuleKey key = (HashModuleKey)ob;
      return my_module == key.getModule();
    }
    else
      return false;
  }

  /**
   * Returns the module ID for this view.
   *
   * @return module ID
   */
  public int getModule ()
  {
    return my_module;
  }

  /**
   * Sets the module ID for this view.
   *
   * @param module module ID
   */
  public void setModule (int module)
  {
    // Changing the module of a key already stored in a hashtable stops the table from finding that
    // entry.
    my_module = module;
  }

  /**
   * Label of this module.
   */
  private int my_module;
}
