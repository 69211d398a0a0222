/*
 * Web view client that updates NewUrlBar during a page load. At start it advances the progress
 * bar, clears the favorite selection, refreshes the URL text and verification status, and
 * dismisses the popup. At finish it syncs the text, favorite visibility and verification status
 * with the current tab and completes the progress. At start and on each overridden URL it turns
 * JavaScript off for hosts in the filter list and on for others, and at finish it restores the
 * app's JavaScript setting where it was turned off.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

public class UrlBarWebViewClient extends WebViewClient {
    final NewUrlBar urlBar;
    private UrlBarWebViewClient(NewUrlBar urlBar) {
        super();
        this.urlBar = urlBar;
    }

    // Marker-parameter constructor through which NewUrlBar creates this client.
    public UrlBarWebViewClient(NewUrlBar urlBar, UrlBarAccessMarker marker) {
        this(urlBar);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NewUrlBar.applyFavoriteBtnVisible(urlBar, url);
        if (NewUrlBar.isShouldShowProgressBar(urlBar)) {
            // A completed bar is restarted before stepping, so each new load begins a fresh run.
            if (NewUrlBar.getProgressBar(urlBar).isComplete()) {
                NewUrlBar.getProgressBar(urlBar).start();
            }
            // Each page start adds 15, clamped to 0 to 100; for example, 40 becomes 55 and 90
            // becomes 100.
            NewUrlBar.getProgressBar(urlBar).setProgress(Math.min(100, Math.max(0, NewUrlBar.getProgressBar(urlBar).getCurrentProgress() + 15)));
        }
        NewUrlBar.getFavoriteButton(urlBar).setSelected(false);
        String currentUrl = view.getUrl();
        // When the view's current URL passes isHttpProtocol and differs in host or port from the
        // new URL, only the right-button mode is refreshed and the old text stays; otherwise the
        // bar shows the new URL.
        if (UrlHelper.isHttpProtocol(currentUrl) && !UrlHelper.isSameHostAndPort(currentUrl, url)) {
            NewUrlBar.applyRightButtonMode(urlBar);
        } else {
            NewUrlBar.refreshUrlText(urlBar, url, url);
        }
        NewUrlBar.applySearchTypeView(urlBar);
        // Verification starts from a fixed code pair chosen by the net protection setting, and the
        // tab's real codes replace it at finish.
        if (AppSettings.getInstance().isNetProtected()) {
            NewUrlBar.applyVerifyStatus(urlBar, -100, -100, url);
        } else {
            NewUrlBar.applyVerifyStatus(urlBar, -103, -103, url);
        }
        NewUrlBar.dismissPopupFor(urlBar);
        try {
            // A filtered host clears the show-credit flag and turns JavaScript off, while any
            // other host turns it on; exceptions from parsing or settings are ignored.
            String host = Uri.parse(url).getHost();
            NewUrlBar.setShowCredit(urlBar,Boolean.valueOf(!PreferenceStore.getInstance().isFilterHost(host)));
            view.getSettings().setJavaScriptEnabled(NewUrlBar.getShowCredit(urlBar));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        // Without a current tab, the right-button mode and the callback's URL are used instead.
        if (currentTab != null) {
            NewUrlBar.refreshUrlText(urlBar, currentTab.getCurrentUrl(), currentTab.getTitle());
            NewUrlBar.applyFavoriteBtnVisible(urlBar, currentTab.getCurrentUrl());
        } else {
            NewUrlBar.applyRightButtonMode(urlBar);
            NewUrlBar.applyFavoriteBtnVisible(urlBar, url);
        }
        NewUrlBar.applySearchTypeView(urlBar);
        NewUrlBar.setProgressBarFlag(urlBar, true);
        if (currentTab != null) {
            NewUrlBar.applyVerifyStatus(urlBar, currentTab.getErrorCode(), currentTab.getStatusCode(), currentTab.getCurrentUrl());
        }
        // Forces the progress to 100 once the load ends.
        NewUrlBar.applyProgress(urlBar, 100);
        try {
            // Only pages whose host switched JavaScript off get the app-wide JavaScript setting
            // back.
            if (!NewUrlBar.getShowCredit(urlBar)) {
                view.getSettings().setJavaScriptEnabled(AppSettings.getInstance().isJavaScriptEnabled());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Each visited-history update re-applies the right-button mode.
        NewUrlBar.applyRightButtonMode(urlBar);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            String host = Uri.parse(url).getHost();
            NewUrlBar.setShowCredit(urlBar, Boolean.valueOf(!PreferenceStore.getInstance().isFilterHost(host)));
            view.getSettings().setJavaScriptEnabled(NewUrlBar.getShowCredit(urlBar));
        } catch (Exception e) {
        }
        // The loading decision is left to the superclass; only the JavaScript switch happens here.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
