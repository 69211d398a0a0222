/*
 * Forwards the web view's top-controls offsets to the browser's webViewListener as onDrag(controls
 * offset, content offset), and does nothing when no listener is set.
 */
package unnamed;

import com.qihoo.webkit.WebView;

class WebViewScrollListener implements TopControlsListener {

    final HomeTabPager browser;

    WebViewScrollListener(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onTopControlsChanged(WebView view, float topControlsOffsetPix,
            float topContentOffsetPix) {
        if (browser.webViewListener != null) {
            browser.webViewListener.onDrag(topControlsOffsetPix, topContentOffsetPix);
        }
    }

}
