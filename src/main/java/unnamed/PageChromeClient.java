/*
 * Resolves an intercepted input-method search. The received page title becomes the query of a
 * search URL for a fixed engine, which opens in the current tab and is counted as sp_search. The
 * offscreen view is destroyed after the first title callback, even an empty one.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;

class PageChromeClient extends WebChromeClient {

    final IntentHandler owner;

    final CustomWebView view;

    PageChromeClient(IntentHandler owner, CustomWebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (!TextUtils.isEmpty(title)) {
            String config = SearchBarManager.getInstance().buildSearchUrlForEngine(title, 1001, SearchEntry.THIRD, SearchAction.ACT, SearchChannel.INPUT, SearchScene.SEARCH);
            TabManager.getInstance().openUrl(config, false);
            StatisticsReporter.reportEvent("sp_search");
        }
        view.destroy();
    }
}
