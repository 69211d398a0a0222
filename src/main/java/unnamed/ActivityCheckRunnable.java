/*
 * Deferred task that dismisses a FloatWindow only while the web view's host activity still exists
 * and is not finishing.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class ActivityCheckRunnable implements Runnable {
    final NewsWebView webView;
    final FloatWindow callback;

    public ActivityCheckRunnable(NewsWebView newsWebView, FloatWindow floatWindow) {
        this.webView = newsWebView;
        this.callback = floatWindow;
    }

    public void run() {
        // Dismissal is skipped once the activity is gone or closing.
        if (this.webView.getActivity() != null && !this.webView.getActivity().isFinishing()) {
            this.callback.dismiss();
        }
    }
}
