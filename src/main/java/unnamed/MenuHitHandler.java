/*
 * Opens the browser menu at a touch point carried in a message: arg1 and arg2 give x and y, obj an
 * optional WebView.HitTestResult, and the data bundle an optional src string.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.BrowserMenu;
import com.qihoo.webkit.WebView;

public class MenuHitHandler extends Handler {

    final BrowserMenu menu;

    public MenuHitHandler(BrowserMenu menu, Looper looper) {
        super(looper);
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        BrowserMenu.getHitTestHandler(menu).removeMessages(1);
        WebView.HitTestResult result = null;
        int x = msg.arg1;
        int y = msg.arg2;
        if (msg.obj != null) {
            result = (WebView.HitTestResult)msg.obj;
        }
        String src = msg.getData().getString("src");
        msg.getData().getString("url");
        // A src replaces the hit result's type and extra, but only when a result came with the
        // message.
        if (!TextUtils.isEmpty(src) && result != null) {
            result.setType(5);
            result.setExtra(src);
        }

        menu.showMenu(x, y, result);
    }
}
