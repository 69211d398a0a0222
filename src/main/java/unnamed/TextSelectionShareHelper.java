/*
 * Shows a full-width share bar at the bottom of a container while the web view holds a usable text
 * selection, and removes it otherwise. setupSelectionListener must be called first; it hooks
 * SelectionListener2 into the web view, which then feeds each selection change to handleSelection.
 * The bar and its ShareTextListener are created on the first show and reused after that. Hiding
 * goes through one posted task, so a later show can cancel a pending hide.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.control.webview.BottomTextShareView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.NewsWebView;

public class TextSelectionShareHelper {
    Activity activity;
    NewsWebView webView;
    private ViewGroup container;
    WebInfoData webInfoData;
    TemplateBase template;
    private Handler handler = null;

    private BottomTextShareView shareView;
    private ShareTextListener shareListener;
    private final String defaultTitle = "今日爆点";

    /**
     * Cleared by SelectionListener2 when a page closes.
     */
    boolean selectionPending = false;
    private final Runnable hideRunnable = new HideShareRunnable(this);

    public TextSelectionShareHelper(Activity activity, ViewGroup container, NewsWebView webView, WebInfoData webInfoData, TemplateBase template, Handler handler) {
        this.activity = activity;
        this.container = container;
        this.webView = webView;
        this.webInfoData = webInfoData;
        this.template = template;
        this.handler = handler;
    }

    public void setupSelectionListener() {
        webView.setWebViewSelectionListener(new SelectionListener2(this));
    }

    public void handleSelection(String content) {

        if (content != null) {
            // Embedded U+FFFC characters are removed before the text is checked and before it is
            // handed on for sharing.
            content = content.replaceAll("\uFFFC", "");
        }
        boolean enableShare = content != null && !isInvalidText(content);
        // Hiding is posted to the handler, while showing runs immediately after any queued hide is
        // removed; an open comment window hides the bar whatever the text is.
        if (!enableShare || webView.isCommentWindowShowing()) {
            handler.post(hideRunnable);
        } else {
            handler.removeCallbacks(hideRunnable);
            showShareView(content);
        }
    }

    private boolean isInvalidText(String content) {
        if (content != null) {
            content = content.replaceAll("\n", "");
        }
        // Line breaks don't count toward the 10-character minimum; e.g. "abcde\nfghij" keeps 10
        // characters and is valid, while "abcd\nefgh" keeps 8 and is not.
        return content == null || content.length() < 10;
    }

    private void showShareView(String content) {
        // Night mode is read once, when the bar is created, so a later theme change doesn't reach
        // the existing bar.
        if (shareView == null) {
            shareView = new BottomTextShareView(activity);
            shareView.setBottomTextShareListener(shareListener = new ShareTextListener(this));
            shareView.setNightMode(ThemeManager2.isNightMode(webInfoData));
        }
        shareListener.setShareText(content);
        // Adding the bar only when it is unattached keeps repeated selections from adding it
        // twice.
        if (shareView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(shareView, params);
        }
    }

    final void hideShareView() {
        if (shareView != null && shareView.getParent() != null) {
            ((ViewGroup) shareView.getParent()).removeView(shareView);
        }
    }

    public boolean isShareViewShowing() {
        return shareView != null && shareView.getParent() != null;
    }

    /**
     * Called when the page's content height changes. The bar sits at the container's bottom, not
     * at the selection, so it needs no new position.
     */
    public void onWebContentChanged() {
    }
}
