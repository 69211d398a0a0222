/*
 * Click handler that closes the DialogBuilder window and then opens the claim window on the web
 * view, tagging the source as "from_article_bottom".
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class ClaimBottomClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;

    public ClaimBottomClickListener(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.window.dismiss();
        this.webView.showClaimWindow("from_article_bottom");
    }
}
