/*
 * Reads the colour of pixel (3, 1) from the web view's drawing cache, stores it through
 * setProgress, and sends it to the page as onRecvContentColor.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

public class WebViewContentColorRunnable implements Runnable {
    final ScreenLockWebView webView;

    public WebViewContentColorRunnable(ScreenLockWebView m) {
        webView = m;
    }

    @Override
    public void run() {
        webView.setDrawingCacheEnabled(true);
        Bitmap bmp = webView.getDrawingCache();
        if (null != bmp) {
            ScreenLockWebView.setProgress(webView, bmp.getPixel(3, 1));
        }
        // Turning the cache off again releases it. The stored value is still sent when no bitmap
        // was available.
        webView.setDrawingCacheEnabled(false);

        ScreenLockWebView.callCmd(webView, "onRecvContentColor", ""
                + ScreenLockWebView.getProgress(webView));
    }
}
