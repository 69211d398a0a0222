/*
 * Dismiss callback that, when fired, calls dismiss on the DialogBuilder window and then
 * finishClick on the web view, in that order.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class ClaimFinishCallback implements DismissListener6 {
    final NewsWebView webView;
    final DialogBuilder window;

    public ClaimFinishCallback(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    @Override
    public void onDismiss() {
        this.window.dismiss();
        this.webView.finishClick();
    }
}
