/*
 * Receives a web view's scroll change: new and old x and y, plus oldMaxX and oldMaxY.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;

public interface CustomWebViewScrollListener {
    void onScrollChanged(CustomWebView webView, int x, int y, int oldx, int oldy, int oldMaxX, int oldMaxY);
}
