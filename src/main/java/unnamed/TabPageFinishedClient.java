/*
 * Tracks ad requests for one tab layout. When a request starts, the layout's show mode, request
 * count and ad URL are reset. When it completes, the response's values are stored, with the
 * fallback ad URL used if the main one is empty, and the ads may be refreshed once for that URL.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;

public class TabPageFinishedClient extends SuggestEventListener {

    final NestedLinearLayout layout;

    public TabPageFinishedClient(NestedLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRequestStart(String url, ResponseInfo responseInfo) {
        NestedLinearLayout.setShowMode(this.layout, 0);
        NestedLinearLayout.setRequestCount(this.layout, 0);
        NestedLinearLayout.setAdUrl(this.layout, "");
    }

    @Override
    public void onRequestComplete(String url, ResponseInfo responseInfo) {
        NestedLinearLayout.setShowMode(this.layout, responseInfo.showMode);
        NestedLinearLayout.setRequestCount(this.layout, responseInfo.requestCount);
        if (!TextUtils.isEmpty(responseInfo.adUrl)) {
            NestedLinearLayout.setAdUrl(this.layout, responseInfo.adUrl);
        } else {
            NestedLinearLayout.setAdUrl(this.layout, responseInfo.fallbackAdUrl);
        }

        try {
            BrowserTab nowTab = TabManager.getInstance().getCurrentTab();
            // Refreshes only when url differs from the last URL handled and is the current tab's
            // page, and either the show mode is nonzero or the count is at most 40 with no ad URL.
            // Show mode 0, count 10 and an empty ad URL qualify; count 41 does not. lastUrl is
            // recorded first, so the same URL does not trigger the refresh again.
            if ((nowTab != null) && (!NestedLinearLayout.getLastUrl(this.layout).equals(url))) {
                if (url.equals(nowTab.getCurrentUrl())
                        && ((NestedLinearLayout.getShowMode(this.layout) != 0)
                        || ((NestedLinearLayout.getRequestCount(this.layout) <= 40)
                        && (TextUtils.isEmpty(NestedLinearLayout.getAdUrl(this.layout)))))) {
                    NestedLinearLayout.setLastUrl(this.layout, url);
                    NestedLinearLayout.setAdRequested(this.layout, false);
                    this.layout.refreshAds();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
