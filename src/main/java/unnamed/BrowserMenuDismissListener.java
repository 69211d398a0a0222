package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.browser.BrowserMenu;

public class BrowserMenuDismissListener implements PopupWindow.OnDismissListener {

    final BrowserMenu menu;

    public BrowserMenuDismissListener(BrowserMenu menu) {
        this.menu = menu;
    }

    public void onDismiss() {
        ActivityLifecycleManager.getInstance().removeListener(BrowserMenu.getContext(menu), BrowserMenu.getListener(menu));
    }
}
