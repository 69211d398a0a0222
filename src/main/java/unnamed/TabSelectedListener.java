package unnamed;

/**
 * A listener interface that can be registered with the FavAndHisTabPageIndicator to
 * execute code upon selecting a tab.
 *
 */
public interface TabSelectedListener {

  /**
   * Executed after a tab has been clicked.
   * @param tab The tab index, 0 based.
   */
  public abstract void onTabSelected(int tab);
}
