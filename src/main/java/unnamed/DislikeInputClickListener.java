/*
 * Click handler that closes the DialogBuilder window and then opens the web view's dislike input
 * window, passing along the reason captured at construction.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class DislikeInputClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;
    final String reason;

    public DislikeInputClickListener(NewsWebView newsWebView, DialogBuilder popupWindow, String reason) {
        this.webView = newsWebView;
        this.window = popupWindow;
        this.reason = reason;
    }

    public void onClick(View view) {
        this.window.dismiss();
        this.webView.showDislikInputWindow(this.reason);
    }
}
