/*
 * Outside-touch callback that closes the DialogBuilder window and then calls finishClick on the
 * web view, the same steps as ClaimDismissCallback.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class NewsDismissCallback implements OutsideTouchListener3 {
    final NewsWebView webView;
    final DialogBuilder window;

    public NewsDismissCallback(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    @Override
    public void onOutsideTouch() {
        this.window.dismiss();
        this.webView.finishClick();
    }
}
