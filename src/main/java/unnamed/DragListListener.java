package unnamed;

/**
 * A listener interface for changes to the order of a drag list.
 *
 */
public interface DragListListener {

  /**
   * @param fromIndex The starting item position
   * @param toIndex The target item position
   */
  public void onItemSwapped(int fromIndex, int toIndex);

  /**
   * @param fromIndex The starting item position
   * @param toIndex The target item position
   */
  public void onItemMoved(int fromIndex, int toIndex);

}
