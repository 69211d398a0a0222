/*
 * Check callback that reports its integer result to the page by calling the named JavaScript
 * function with it.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class JsCallbackListener implements CheckCallback2 {
    final NewsWebView webView;
    final String callbackName;

    public JsCallbackListener(NewsWebView newsWebView, String callbackName) {
        this.webView = newsWebView;
        this.callbackName = callbackName;
    }

    public void onCheckReturn(int i) {
        // For example, name "onCheck" and result 1 load "javascript:onCheck(1)".
        this.webView.loadUrlForJs("javascript:" + this.callbackName + "(" + i + ")");
    }
}
