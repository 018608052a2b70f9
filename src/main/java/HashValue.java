import java.io.Serializable;

/**
 * 
 * This class contains a minet mask and a view enable flag. It is
 * encapsulated in this class so that is can be more easily read and
 * written from files by jox.
 * 
 */
public class HashValue
  implements Serializable
{
  /**
   * Instantiates a HashValue with a default view enable (set to true).
   */
  public HashValue ()
  { }

  /**
   * Instantiates a HashValue with the given mask and view enable flag.
   * 
   * @param mask A mask corresponding to the relevant view.
   * @param venable True if the view is enabled.
   * @see MinetMask
   */
  public HashValue (MinetMask mask, boolean venable)
  {
    // Holds the caller's mask object itself, so later changes to that object show up here.
    my_mask = mask;
    my_view_enable = venable;
  }
  
  /**
   * Returns the mask of this hashvalue.
   * 
   * @return the MinetMask value
   * @see MinetMask
   */
  public MinetMask getMask ()
  {
    // Null when the object was built with the no-argument constructor and setMask has not been
    // called.
    return my_mask;
  }

  /**
   * Sets the mask for this hashvalue.
   *
   * @param mask A mask corresponding to the relevant view.
   * @see MinetMask
   */
  public void setMask (MinetMask mask)
  {
    my_mask = mask;
  }

  /**
   * Returns the value of view enable flag.
   *
   * @return true if the view is enabled
   */
  public boolean getViewEnabled ()
    {
       return my_view_enable;
    }
        
  /**
   * Sets the view enable flag for this view.
   *
   * @param viewable True if the view is enabled.
   */
  public void setViewEnabled (boolean viewable)
    {
       // The public no-argument constructor plus these getter and setter pairs are what let a bean
       // reader rebuild a HashValue from a file.
       my_view_enable = viewable;
    }
  
  /**
   * Mask of this view.
   *
   * @see MinetMask
   */
  private MinetMask my_mask;

  /**
   * Enabling flag fo this view.
   */
  private boolean my_view_enable = true;
}
