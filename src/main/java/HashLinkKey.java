import java.io.Serializable;

/**
 * 
 * This class represents a link key which is used in a hashtable to link minet
 * views with their corresponding filter masks for display.
 */
public class HashLinkKey
  implements Serializable
{
  /**
   * Instantiates the key with default values.
   */
  public HashLinkKey ()
  { }

  /**
   * Instantiates the key with source and destination values.
   *
   * @param source label of the source module
   * @param dest label of destination module
   */
  public HashLinkKey (int source, int dest)
  {
    // Two keys are equal only when both labels match.
    my_source = source;
    my_dest = dest;
  }

  /**
   * Returns an integer representing the hashcode of this key (source << 16 +
   * dest).
   *
   * @return hashcode corresponding to this key
   */
  public int hashCode ()
  {
    // Equal keys always produce the same hash here, because the hash is built only from my_source
    // and my_dest.
    return my_source << 16 + my_dest;
  }

  /**
   * Returns true if this is the same key as the one given.
   *
   * @param ob an object to compare this to
   * @return true if ob is equivelent to this key
   */
  public boolean equals (Object ob)
  {
    if (ob instanceof HashLinkKey)
    {
      HashLinkKey key = (HashLinkKey)ob;
      // Compares both labels, so a link from source to dest and a link from dest to source are
      // different keys.
      return my_source == key.getSource() && my_dest == key.getDestination();
    }
    else 
        return false;
  }

  /**
   * Returns the source ID for this view.
   *
   * @return source ID
   */
  public int getSource ()
  {
    return my_source;
  }

  /**
   * Sets the source ID for this view.
   *
   * @param source source ID
   */
  public void setSource (int source)
  {
    // Changing the source of a key already stored in a hashtable changes its hash, and the table
    // can no longer find that entry.
    my_source = source;
  }

  /**
   * Returns the destination ID for this view.
   *
   * @return destination ID
   */
  public int getDestination ()
  {
    return my_dest;
  }

  /**
   * Sets the destination ID for this view.
   *
   * @param dest destination ID
   */
  public void setDestination (int dest)
  {
    // The same applies to the destination: change it only on a key that is not held in a
    // hashtable.
    my_dest = dest;
  }

  /**
   * Source label of this link
   */
  private int my_source;

  /**
   * Destination label of this link
   */
  private int my_dest;
}
