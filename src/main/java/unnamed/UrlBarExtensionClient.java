/*
 * Extension client that reacts to page content being painted: it speeds up the URL bar's progress
 * bar when anything was drawn, refreshes the search-type view, and, while the shared
 * mobileSafeMissing flag is set, schedules the danger popup for URLs that WarnUrlCache matches.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;

public class UrlBarExtensionClient extends WebViewExtensionClient {
    final NewUrlBar urlBar;
    private UrlBarExtensionClient(NewUrlBar urlBar) {
        super();
        this.urlBar = urlBar;
    }

    // Marker-parameter constructor through which NewUrlBar creates this client.
    public UrlBarExtensionClient(NewUrlBar urlBar, UrlBarAccessMarker marker) {
        this(urlBar);
    }

    @Override
    public void onContentsPaint(WebView webView, boolean hasShapes, boolean hasTexts, boolean hasImages) {
        // Speed and finish delay change only when shapes, text or images were painted.
        if (hasShapes || hasTexts || hasImages) {
            NewUrlBar.getProgressBar(urlBar).setSpeed(0.9F);
            NewUrlBar.getProgressBar(urlBar).setDelayFinish(360);
        }
        NewUrlBar.applySearchTypeView(urlBar);
        if (webView!= null) {
            String url =webView.getUrl();
            // While the static flag is set, a matching URL posts the popup and leaves the flag
            // set; any non-matching paint clears the flag.
            if (WebConsoleHandler.mobileSafeMissing&& WarnUrlCache.getInstance().matchUrl(url)) {
                // Posted to the bar's message queue, so the popup opens after this callback
                // returns.
                urlBar.post(new UrlBarDangerRunnable(this));
            } else if (WebConsoleHandler.mobileSafeMissing) {
                WebConsoleHandler.mobileSafeMissing = false;
            }
        }
    }
}
