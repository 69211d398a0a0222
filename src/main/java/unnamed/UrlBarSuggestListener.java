/*
 * Listener that re-applies the URL bar's verification status whenever a suggest result is updated
 * or committed, combining the current tab's error and status codes with the callback's URL.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class UrlBarSuggestListener extends SuggestEventListener {
    final NewUrlBar urlBar;
    private UrlBarSuggestListener(NewUrlBar urlBar) {
        super();
        this.urlBar = urlBar;
    }

    // Marker-parameter constructor through which NewUrlBar creates this listener.
    public UrlBarSuggestListener(NewUrlBar urlBar, UrlBarAccessMarker marker) {
        this(urlBar);
    }

    @Override
    public void onSuggestUpdated(String url, ResponseInfo info) {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        // Without a current tab the event is ignored.
        if (currentTab != null) {
            NewUrlBar.applyVerifyStatus(urlBar, currentTab.getErrorCode(), currentTab.getStatusCode(), url);
        }
    }

    @Override
    public void onSuggestCommitted(String url, ResponseInfo info) {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        if (currentTab != null) {
            NewUrlBar.applyVerifyStatus(urlBar, currentTab.getErrorCode(), currentTab.getStatusCode(), url);
            if (info.flags != 0 && info.code != 50 && info.code != 60 && info.code != 70);
        }
    }
}
