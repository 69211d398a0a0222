/*
 * Chrome client that feeds page titles and load progress into a NewUrlBar and refreshes the
 * favorite button from a bookmark check.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;

public class UrlBarChromeClient extends WebChromeClient {
    final NewUrlBar urlBar;
    private UrlBarChromeClient(NewUrlBar urlBar) {
        super();
        this.urlBar = urlBar;
    }

    // Marker-parameter constructor through which NewUrlBar creates this client.
    public UrlBarChromeClient(NewUrlBar urlBar, UrlBarAccessMarker marker) {
        this(urlBar);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The shown text pairs the view's current URL with the title after its search suffix is
        // trimmed.
        NewUrlBar.refreshUrlText(urlBar, view.getUrl(), UrlHelper.trimSearchSuffix(NewUrlBar.getAppContext(urlBar),title));
        NewUrlBar.applySearchTypeView(urlBar);
        // The bookmark check runs only while the favorite button is enabled; UrlBarTitleCallback
        // then sets the button's selected state.
        if (NewUrlBar.getFavoriteButton(urlBar).isEnabled()) {
            BookmarkUtils.saveBookmarkAsync(AppContext.activity,
                    new RecordInfo(title, view.getUrl()), new UrlBarTitleCallback(this));
        }
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is forwarded only while the bar is set to show a progress bar.
        if (NewUrlBar.isShouldShowProgressBar(urlBar)) {
            NewUrlBar.applyProgress(this.urlBar,newProgress);
        }
    }
}
