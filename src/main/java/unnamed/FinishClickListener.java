/*
 * Click handler that calls dismiss on the DialogBuilder window and then finishClick on the web
 * view; ArticleFinishClickListener does the same.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class FinishClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;

    public FinishClickListener(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.window.dismiss();
        this.webView.finishClick();
    }
}
