/*
 * Relays web view selection and page events to TextSelectionShareHelper. New selected content or a
 * finished page lets the helper show or hide the share bar, and a page start hides it. Closing a
 * page clears selectionPending.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo.webkit.WebView;

/**
 * 文字选中监听回调
 */
class SelectionListener2 implements WebViewCallback {

    SelectionListener2(TextSelectionShareHelper chazidianview) {
        webView = chazidianview;
    }

    @Override
    public boolean onContentRectChanged(WebView view, Rect rect, String content) {
        // 分享框显隐处理
        webView.handleSelection(content);
        return false;
    }

    @Override
    public void onPageStarted(WebView view) {
        webView.handleSelection(null);
    }

    @Override
    public void onPageFinished(WebView view, String content) {
        webView.handleSelection(content);
    }

    @Override
    public void onPageClosed(WebView webView1) {
        webView.selectionPending = false;
    }

    final TextSelectionShareHelper webView;
}
