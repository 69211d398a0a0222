/*
 * Settings listener that, on a change reported through onJavaScriptChanged, reapplies the current
 * theme to the switcher view and invalidates it so it redraws.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewThemeListener extends BrowserSettingsAdapter{

    final TabSwitcherView view;

    public TabSwitcherViewThemeListener(TabSwitcherView view) {
        this.view = view;
    }

    @Override
    public void onJavaScriptChanged(boolean javascript) {
        this.view.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
        this.view.invalidate();
    }
}
