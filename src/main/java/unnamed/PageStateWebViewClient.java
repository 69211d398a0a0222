/*
 * Keeps the browser's pages in step with web view navigation. On page start it requests the home
 * view for any URL not starting with the new-tab URL, then calls updatePages in at most one of
 * three cases; the first two also reset lastHistoryIndex to -1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.QwSdkManager;

class PageStateWebViewClient extends WebViewClient {

    final HomeTabPager browser;

    PageStateWebViewClient(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!UrlHelper.startsWithNewTabUrl(url)) {
            browser.getHomeView(true);
        }
        if (browser.isOnGuessPage() && UrlHelper.isNewTabUrl(url)) {
            browser.lastHistoryIndex = -1;
            HomeTabPager.updatePages(browser, url);
            return;
        }

        if (browser.isNotOnHomeView() && !UrlHelper.isNewTabUrl(url)) {
            browser.lastHistoryIndex = -1;
            HomeTabPager.updatePages(browser, url);
            return;
        }

        // The third case applies only on API 18 or lower with the system web view, and it leaves
        // lastHistoryIndex unchanged.
        if (android.os.Build.VERSION.SDK_INT <= 18 &&
                browser.isNotOnHomeView() && QwSdkManager.useSystemWebView() && UrlHelper.isNewTabUrl(url)) {
            HomeTabPager.updatePages(browser, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {}

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Runs for every history update, reloads included.
        HomeTabPager.updatePages(browser, url);
    }

}
