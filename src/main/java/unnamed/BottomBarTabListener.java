/*
 * Keeps a BottomMenuBar in step with tab changes. Adding or removing a tab pushes the tab count
 * read from TabManager, and selecting a tab redraws the bar's navigation state.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

public class BottomBarTabListener extends EmptyTabListener {
    final BottomMenuBar bottomBar;

    public BottomBarTabListener(BottomMenuBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public void onTabAdded(BrowserTab tab) {
        // The count is read from TabManager at each callback rather than tracked here.
        BottomMenuBar.setTabCount(bottomBar, TabManager.getInstance().getTabCount());
    }
    @Override
    public void onTabRemoved(BrowserTab tab) {
        BottomMenuBar.setTabCount(bottomBar, TabManager.getInstance().getTabCount());
    }
    @Override
    public void onTabSelected(BrowserTab tab) {
        BottomMenuBar.updateNavigation(bottomBar);
    }
}
