/*
 * Receives the share sheet's vertical scroll offset; SharePopupWindow implements it.
 */
package unnamed;

public abstract interface ShareScrollListener
{
  public abstract void onScrollChanged(int scrollY);
}
