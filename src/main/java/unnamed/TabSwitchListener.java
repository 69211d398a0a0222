/*
 * Follows tab events for the browser. On selection it points the home view at the new tab, calls
 * dispatchDotting with the new tab's URLs when switching from a different tab, and then records
 * the tab. When a page finishes, it reloads the browser's current page if the app's current tab is
 * still alive.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;

class TabSwitchListener extends EmptyTabListener {

    final HomeTabPager browser;

    TabSwitchListener(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onTabSelected(BrowserTab tab) {
        if (browser.homeView != null) {
            browser.homeView.setCurrentTab(tab);
        }

        if (browser.currentTab != null && browser.currentTab != tab) {
            DottingInterceptData.dispatchDotting(
                    tab.getWebView().getOriginalUrl(),
                    tab.getWebView().getUrl(),
                    false
            );
        }

        // This must come after the comparison above, which needs the previous currentTab.
        browser.setCurrentTab(tab);
    }

    @Override
    public void onTabPageFinished(BrowserTab tab) {
        super.onTabPageFinished(tab);

        if (AppContext.currentTab != null && !AppContext.currentTab.isDestroyed()) {
            browser.reloadCurrentPage();
        }
    }

}
