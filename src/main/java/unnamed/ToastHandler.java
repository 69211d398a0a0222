/*
 * Runs on the given looper and fades out the quick-open toast view on message 0; other messages
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenToastView;

public class ToastHandler extends Handler {
    final QuickOpenToastView view;

    public ToastHandler(QuickOpenToastView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                QuickOpenToastView.fadeOutView(view);
                break;
            default:
                // Do nothing
        }
    }
}
