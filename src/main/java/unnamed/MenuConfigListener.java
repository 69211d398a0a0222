/*
 * Closes the browser menu's dialog when the device configuration changes, then unregisters itself
 * from the activity lifecycle manager.
 */
package unnamed;

import android.content.res.Configuration;

import com.qihoo.expressbrowser.browser.BrowserMenu;

public class MenuConfigListener extends ActivityCallbackBase {

    final BrowserMenu menu;

    public MenuConfigListener(BrowserMenu menu) {
        this.menu = menu;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if(BrowserMenu.getMenuDialog(menu) != null) {
            BrowserMenu.getMenuDialog(menu).dismiss();
            BrowserMenu.setMenuDialog(menu, null);
        }

        // Removing itself means it reacts to one configuration change only, until registered
        // again.
        ActivityLifecycleManager.getInstance().removeListener(BrowserMenu.getContext(menu), this);
    }
}
