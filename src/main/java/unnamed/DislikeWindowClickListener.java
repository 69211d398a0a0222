/*
 * Click handler that closes the DialogBuilder window first and then asks the web view to show its
 * dislike window.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class DislikeWindowClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;

    public DislikeWindowClickListener(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.window.dismiss();
        this.webView.showDislikeWindow();
    }
}
