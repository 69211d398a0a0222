/*
 * WebViewClient for ScreenLockWebView that copies navigation into the view's state and reports
 * load events through ScreenLockWebView's static accessors. URL changes update the stored current
 * URL. Page start and page finish cancel the view's pending timeout task. Finish also schedules
 * the snapshot and reload tasks and fires the page-loaded trigger. Errors for the current URL go
 * to the command listener as loadError events, and every SSL error cancels the load.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

public class ScreenLockWebViewClient extends BaseWebViewClient {
    final ScreenLockWebView webView;

    /**
     * webview客户端
     * 
     * @param v
     */
    private ScreenLockWebViewClient(ScreenLockWebView v) {
        webView = v;
    }

    public ScreenLockWebViewClient(ScreenLockWebView v, WebViewTimeoutRunnable extra) {
        this(v);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        ScreenLockWebView.setUrl(webView, url);
        ScreenLockWebView.setReloadPending(webView, false);
        Logger.i("InterestWebview", "shouldOverrideUrlLoading", url);
        boolean processed = false;
        // Only http and https links load inside this web view; any other scheme goes to
        // handleIntentUrl, whose result is returned. Returning true after calling loadUrl tells
        // WebView not to start its own load of the same URL.
        if ((url.startsWith("http://") || url.startsWith("https://"))) {
            Logger.i("WebView", "Handle url with system~~");
            webView.loadUrl(url);
            processed = true;
        } else {
            processed = ScreenLockWebView.handleIntentUrl(webView, url);
        }
        return processed;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 去除超时机制限制
        ScreenLockWebView.getHandler(webView).removeCallbacks(ScreenLockWebView.getTimeoutTask(webView));

        // 回调不为空时延迟回传页面截图
        if (ScreenLockWebView.getDrawingCacheListener(webView) != null) {
            // A Handler created here uses the calling thread's looper, which is the UI thread for
            // WebViewClient callbacks, and runs the snapshot 100 ms after the finish callback.
            new Handler().postDelayed(new PageFinishedRunnable(this, view), 100);
        }

        // 如果已有待执行的任务, 则先取消
        ScreenLockWebView.getHandler(webView).removeCallbacks(ScreenLockWebView.getReloadTask(webView));
        // 重新延迟执行
        ScreenLockWebView.getHandler(webView).postDelayed(ScreenLockWebView.getReloadTask(webView), 100);
        ScreenLockWebView.triggerPageLoaded(webView);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The page-loaded listener is optional; when set, it hears about the start before the URL
        // is recorded.
        if (ScreenLockWebView.getPageLoadedListener(webView) != null) {
            ScreenLockWebView.getPageLoadedListener(webView).onStart();
        }
        ScreenLockWebView.setUrl(webView, url);
        // 去除超时机制限制
        ScreenLockWebView.getHandler(webView).removeCallbacks(ScreenLockWebView.getTimeoutTask(webView));

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        ScreenLockWebView.setUrl(webView, url);
        ScreenLockWebView.triggerPageLoaded(webView);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (ScreenLockWebView.getUrl(webView) != null && (ScreenLockWebView.getUrl(webView).equals(failingUrl)
                || (ScreenLockWebView.getUrl(webView) + "/").equals(failingUrl))) {
            if (ScreenLockWebView.getCmdListener(webView) != null) {
                ScreenLockWebView.getCmdListener(webView).onWebEvent("loadError", description, null);
            }
        }
    }

    /**
     * On API 23 and later, this request-based callback stops the load, clears child views and
     * sends loadError with a message wrapped by buildJsonResult, but only for the current URL.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        Logger.d("InterestWebview",
                "" + error.getErrorCode() + error.getDescription());
        Logger.d("InterestWebview", request.getUrl(), ScreenLockWebView.getUrl(webView));
        String errorUrl = request.getUrl().toString();
        // The message is built as code, comma, description, colon, then toString. For example,
        // code -2 with description "x" gives "-2,x:" followed by error.toString(). The description
        // is left out when it is null.
        String errorMessage = "unknown";
        if (ScreenLockWebView.getUrl(webView) != null) {
            if (ScreenLockWebView.getUrl(webView).equals(errorUrl)
                    || (ScreenLockWebView.getUrl(webView) + "/").equals(errorUrl)) { // 保证取得此消息的是当前的界面
                view.stopLoading();
                view.removeAllViews();
                if (error != null) {
                    errorMessage = error.getErrorCode() + ",";
                    if (error.getDescription() != null) {
                        errorMessage += error.getDescription();
                    }
                    errorMessage += ":" + error.toString();
                }
                if (ScreenLockWebView.getCmdListener(webView) != null) {
                    ScreenLockWebView.getCmdListener(webView).onWebEvent("loadError", ScreenLockWebView.buildJsonResult(
                            webView, ScreenLockWebView.getUrl(webView), errorMessage).toString(), null);
                }
                // super is reached only for the current URL, so errors for other resources are
                // neither reported nor passed up.
                super.onReceivedError(view, request, error);
            }
        } else {
            Logger.d("InterestWebview", "currentUrl is null??", ScreenLockWebView.getUrl(webView));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        // getReasonPhrase and getStatusCode need API 21, so logging them is guarded by this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.d("InterestWebview", errorResponse.getReasonPhrase(),
                    errorResponse.getStatusCode());
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // 证书校验失败时取消加载
        Logger.d("InterestWebview", error);
        // Cancelling stops the load for any certificate error without prompting the user.
        handler.cancel();
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
            Message continueMsg) {
        Logger.d("InterestWebview", continueMsg);
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

}
