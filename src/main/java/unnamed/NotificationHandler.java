/*
 * Runs on the given looper and slides the quick-open notification view out on message 0, the
 * delayed message NotificationShowAnimListener sends; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenNotificationView;

public class NotificationHandler extends Handler {
    final QuickOpenNotificationView view;

    public NotificationHandler(QuickOpenNotificationView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                QuickOpenNotificationView.slideOutView(view);
                break;
            default:
                // Do nothing
        }
    }
}
