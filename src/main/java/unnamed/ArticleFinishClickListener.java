/*
 * Click handler that closes the DialogBuilder window first and then calls finishClick on the web
 * view, in that order.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class ArticleFinishClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;

    public ArticleFinishClickListener(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.window.dismiss();
        this.webView.finishClick();
    }
}
