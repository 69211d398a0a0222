/*
 * Settings listener on the root. Night mode changes recompute status bar visibility, and a change
 * reported through onJavaScriptChanged refreshes the no-trace views and reapplies the current
 * theme.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

public class TabSwitcherRootThemeListener  extends BrowserSettingsAdapter{

    final TabSwitcherRoot root;

    public TabSwitcherRootThemeListener(TabSwitcherRoot root) {
        this.root = root;
    }

    @Override
    public void onNightModeChanged(boolean mode) {
        this.root.updateStatusBarVisibility();
    }

    @Override
    public void onJavaScriptChanged(boolean javascript) {
        TabSwitcherRoot.updateNoTraceViews(this.root);
        this.root.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }
}
