/*
 * Implements every TabListener callback as a no-op, so a subclass overrides only the events it
 * needs and ignores the rest.
 */
package unnamed;

public class EmptyTabListener implements TabListener {
    @Override
    public void onTabAdded(BrowserTab tab) {
    }

    @Override
    public void onTabsCleared() {
    }

    @Override
    public void onTabSelected(BrowserTab tab) {
    }

    @Override
    public void onTabTitleChanged(BrowserTab tab) {
    }

    @Override
    public void onTabStateChanged(BrowserTab tab) {
    }

    @Override
    public void onTabRemoved(BrowserTab tab) {
    }

    @Override
    public void onTabPageFinished(BrowserTab tab) {
    }
}
