/*
 * Activity callback that recomputes the root's status bar visibility whenever the configuration
 * changes, for example on rotation.
 */
package unnamed;

import android.content.res.Configuration;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

public class TabSwitcherRootConfigListener extends ActivityCallbackBase{

    final TabSwitcherRoot root;

    public TabSwitcherRootConfigListener(TabSwitcherRoot root) {
        this.root = root;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        this.root.updateStatusBarVisibility();
    }
}
