/*
 * When run, stops the web view's load and, if a command listener is set, reports loadError with a
 * "Timeout" result and the extra value "timeout".
 */
package unnamed;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

public class WebViewTimeoutRunnable implements Runnable {
    final ScreenLockWebView webView;

    public WebViewTimeoutRunnable(ScreenLockWebView m) {
        webView = m;
    }

    @Override
    public void run() {
        webView.stopLoading();
        if (ScreenLockWebView.getCmdListener(webView) != null) {
            ScreenLockWebView.getCmdListener(webView).onWebEvent("loadError",
                    ScreenLockWebView.buildJsonResult(webView,
                    ScreenLockWebView.getUrl(webView), "Timeout")
                            .toString(), "timeout");
        }
    }
}
