/*
 * Reacts to page loading in the WebView by updating the owning TopBarLayout: the stop-loading
 * button, top-control height, bar visibility and auto-hide, and the page flipper's history index
 * and URL. It also fetches special dialogs at page start (type 0) and page finish (type 1). A load
 * error on a non-https page is retried over forced http, and a gone render process closes every
 * tab and reopens the crashed URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.expressbrowser.cloudconfig.items.DottingInterceptData;
import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;
import com.qihoo.webkit.RenderProcessGoneDetail;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

/**
 * Web view client for the top bar layout.
 * Handles page lifecycle events including page start, finish, error, and
 * render process gone. Manages special dialog display, fullscreen search bar
 * visibility, auto-hide scheduling, crash recovery, and dotting intercept data.
 */
class BrowserWebViewClient2 extends WebViewClient {
    final TopBarLayout owner;

    BrowserWebViewClient2(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 全屏情况下，开始loading就显示停止加载按钮
        if (AppSettings.getInstance().getFullscreenState() &&
                !AppSettings.getInstance().isVideoFullscreen()) {
            owner.setStopLoadingVisible(true);
        }

        owner.updateTopControlsHeight();

        // 检查是否要显示特殊弹层
        SpecialDialogData.fetch(
                new PageStartDialogCallback(this, url)
                        .onMainThread());

        // Outside fullscreen the bar is always shown on page start; in fullscreen it is shown only
        // for search URLs.
        if (!AppSettings.getInstance().getFullscreenState()) {
            owner.setBarVisible(true, false);
        } else {
            if (UrlHelper.isSearchUrl(url)) {
                owner.setBarVisible(true, false);
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (!TextUtils.isEmpty(url)) {
            // The index must be above 0, so a URL that begins with ".baidu.com/" does not match.
            if (url.indexOf(".baidu.com/") > 0) {
                view.getWebViewExtension().updateTopControlsState(3, 1, true);
            }
        }

        if (AppSettings.getInstance().getFullscreenState()) {
            // In fullscreen the bar is hidden only when the search box translation is exactly 0
            // and no translation animation is running, so a slide in progress is not interrupted.
            if (owner.urlBar.getTransSearchBoxY() == 0
                    && (owner.translationAnimator == null || !owner.translationAnimator.isRunning())) {

                owner.setBarVisible(false, true);
            }
        }
        owner.scheduleAutoHide();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (AppSettings.getInstance().getFullscreenState()) {
            owner.setStopLoadingVisible(false);
        }

        owner.updateTopControlsHeight();
        if (view instanceof CustomWebView) {
            ((CustomWebView) view).onPageLoadFinished();
        }

        SpecialDialogData.fetch(
                new PageFinishDialogCallback(this, url)
                        .onMainThread());

        owner.tabPageFlipper.setHistoryIndex(
                view.getWebViewExtension().getCurrentHistoryItemIndex());
        owner.tabPageFlipper.setPageUrl(url);
        // The info dialog needs the legacy feature enabled, a non-empty URL and title, and a URL
        // that is not the new-tab page.
        if (AppSettings.getInstance().isLegacyFeatureEnabled() && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(view.getTitle())
                && !UrlHelper.startsWithNewTabUrl(url)) {
            owner.showInfoDialog(url, view.getTitle());
        }

        DottingInterceptData.dispatchDotting(view.getOriginalUrl(), view.getUrl(), false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        final BrowserTab testTab = TabManager.getInstance().getCurrentTab();
        // An https page is never retried over plain http.
        if (testTab != null && NetworkUtils.isNetworkAvailable(owner.getContext())) {
            String httpUrl = UrlHelper.toForceHttp(failingUrl);
            // The retry happens only when forcing http changes the URL and the URL does not start
            // with "https:" in any letter case; otherwise the error is left alone.
            if (!TextUtils.isEmpty(failingUrl) && !failingUrl.equals(httpUrl)
                    && !failingUrl.regionMatches(true, 0, "https:", 0, 6)) {
                testTab.loadUrl(httpUrl);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        // Only a crash of the current tab's WebView triggers recovery; any other view is still
        // reported as handled by returning true.
        if (tab != null && tab.getWebView().equals(view)) {
            owner.exitFullscreen();

            String url = tab.getCurrentUrl();
            TabManager.getInstance().closeAllTabs();
            long current = System.currentTimeMillis();
            // More than 60000 ms since lastClickTime reopens the URL normally. Within that window
            // it is loaded into a fresh tab with the night mode flag, unless it is a crash page;
            // then nothing is reopened and lastClickTime stays unchanged. For example, a second
            // crash 30000 ms after the first, on a crash URL, returns early.
            if (current - owner.lastClickTime > 60000) {
                TabManager.getInstance().openUrl(url, false);
            } else if (!CrashPages.isCrashUrl(url)) {
                final BrowserTab newTab = TabManager.getInstance().getCurrentTabOrCreate(true);
                newTab.setNightModeFlag(true);
                newTab.loadUrl(url);
            } else {
                return true;
            }
            owner.lastClickTime = current;
        }
        return true;
    }
}
