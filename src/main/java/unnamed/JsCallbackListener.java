package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class JsCallbackListener implements CheckCallback2 {
    final NewsWebView webView;
    final String callbackName;

    public JsCallbackListener(NewsWebView newsWebView, String str) {
        this.webView = newsWebView;
        this.callbackName = str;
    }

    /**
     * Builds a JS call from the result. For example, callback "cb" with 1 gives
     * "javascript:cb(1)".
     */
    public void onCheckReturn(int i) {
        this.webView.loadUrlForJs("javascript:" + this.callbackName + "(" + i + ")");
    }
}
