/*
 * Callbacks for tab events. TabManager sends added, selected, removed and cleared events to each
 * registered listener in registration order.
 */
package unnamed;

public interface TabListener {
    void onTabAdded(BrowserTab tab);
    void onTabSelected(BrowserTab tab);
    void onTabsCleared();
    void onTabTitleChanged(BrowserTab tab);
    void onTabStateChanged(BrowserTab tab);
    void onTabRemoved(BrowserTab tab);
    void onTabPageFinished(BrowserTab tab);
}
