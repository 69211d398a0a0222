/*
 * Tab event listener that keeps the URL bar in step with the tab manager. A finished page resets
 * the progress bar and re-applies the right-button mode and verification status. Selecting a tab
 * rebuilds the bar state from that tab, including the favorite button and its bookmark check.
 * Added and removed tabs cause no bar changes.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class UrlBarTabListener extends EmptyTabListener {
    final NewUrlBar urlBar;
    private UrlBarTabListener(NewUrlBar urlBar) {
        super();
        this.urlBar = urlBar;
    }

    // Marker-parameter constructor through which NewUrlBar creates this listener.
    public UrlBarTabListener(NewUrlBar urlBar, UrlBarAccessMarker marker) {
        this(urlBar);
    }

    @Override
    public void onTabPageFinished(BrowserTab tab) {
        NewUrlBar.applyRightButtonMode(urlBar);
        NewUrlBar.getProgressBar(urlBar).reset();
        NewUrlBar.applyVerifyStatus(urlBar, tab.getErrorCode(), tab.getStatusCode(), tab.getCurrentUrl());
        NewUrlBar.setProgressBarFlag(urlBar, true);
    }

    @Override
    public void onTabSelected(BrowserTab tab) {
        // The URL text uses the tab's title after its search suffix is trimmed.
        NewUrlBar.refreshUrlText(urlBar, tab.getCurrentUrl(), UrlHelper.trimSearchSuffix(NewUrlBar.getAppContext(urlBar), tab.getTitle()));
        NewUrlBar.getProgressBar(urlBar).reset();
        NewUrlBar.applySearchTypeView(urlBar);
        NewUrlBar.applyVerifyStatus(urlBar, tab.getErrorCode(), tab.getStatusCode(), tab.getCurrentUrl());
        NewUrlBar.setProgressBarFlag(urlBar, true);
        NewUrlBar.applyRightButtonMode(urlBar);
        // Favorite button state for this URL is applied first, and the bookmark check below runs
        // only if the button is then enabled.
        NewUrlBar.applyFavoriteBtnVisible(urlBar, tab.getCurrentUrl());
        if (NewUrlBar.getFavoriteButton(urlBar).isEnabled()) {
            BookmarkUtils.saveBookmarkAsync(
                    AppContext.activity,
                    new RecordInfo(tab.getTitle(), tab.getCurrentUrl()),
                    new UrlBarCheckCallback(this)
            );
        }
    }

    @Override
    public void onTabAdded(BrowserTab tab) {
    }

    @Override
    public void onTabRemoved(BrowserTab tab) {
    }
}
