/*
 * Click handler that opens the web view's claim guide URL through ActionJump and then closes the
 * window.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.view.action.ActionJump;

public class ClaimGuideClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final DialogBuilder window;

    public ClaimGuideClickListener(NewsWebView newsWebView, DialogBuilder popupWindow) {
        this.webView = newsWebView;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        // With a null or empty URL the click does nothing and the window stays open.
        if (!TextUtils.isEmpty(this.webView.mClaimGuideUrl)) {
            ActionJump.actionJumpUrl(this.webView.getContext(), this.webView.mClaimGuideUrl, null);
            this.window.dismiss();
        }
    }
}
