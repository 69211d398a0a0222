/*
 * WebView client that redraws the bottom bar's navigation state when visited history updates and
 * when a page finishes loading. Page starts are ignored, and the other callbacks keep the
 * WebViewClient defaults.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

public class BottomMenuWebViewClient extends WebViewClient {
    final BottomMenuBar bottomBar;

    public BottomMenuWebViewClient(BottomMenuBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webview, String url, boolean reload) {
        BottomMenuBar.updateNavigation(bottomBar);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        BottomMenuBar.updateNavigation(bottomBar);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
