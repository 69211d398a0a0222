/*
 * On each contents paint of a WebView, pushes its current history index and URL into the owner's
 * page flipper. It also dispatches dotting intercept data for the view's original and current
 * URLs, the same work BrowserWebViewClient2 does when a page finishes.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;

/**
 * WebView contents paint client. Updates the page flipper and dispatches
 * dotting data when the contents are painted.
 */
class ContentsPaintClient extends WebViewExtensionClient {
    final TopBarLayout owner;

    ContentsPaintClient(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onContentsPaint(WebView view, boolean hasShapes,
                                boolean hasTexts, boolean hasImages) {
        owner.tabPageFlipper
                .setHistoryIndex(view.getWebViewExtension()
                        .getCurrentHistoryItemIndex());
        owner.tabPageFlipper.setPageUrl(view.getUrl());
        DottingInterceptData.dispatchDotting(view.getOriginalUrl(),
                view.getUrl(), false);
    }
}
