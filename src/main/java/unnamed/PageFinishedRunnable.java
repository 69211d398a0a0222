/*
 * Takes a bitmap of the finished page through ScreenLockWebView.getViewBitmap and passes it to the
 * web view's drawing-cache listener; the client posts it 100 ms after a page finishes.
 */
package unnamed;

import android.webkit.WebView;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

class PageFinishedRunnable implements Runnable {
    final ScreenLockWebViewClient client;
    final WebView view;

    PageFinishedRunnable(ScreenLockWebViewClient w, WebView v) {
        client = w;
        view = v;
    }

    @Override
    public void run() {
        ScreenLockWebView.getDrawingCacheListener(client.webView).onBitmapReady(
                ScreenLockWebView.getViewBitmap(client.webView, view));
    }
}
