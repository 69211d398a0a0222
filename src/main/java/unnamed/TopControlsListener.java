/*
 * Receives the top controls offset and the content offset each time the web view reports a change.
 */
package unnamed;

import com.qihoo.webkit.WebView;

public interface TopControlsListener {
    void onTopControlsChanged(WebView webView, float topControlsOffsetY, float topContentOffsetY);
}
