package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

public class BrowserWebViewClient extends WebViewClient {

    private final BrowserActivity activity;

    public BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The overflow menu closes on every page start.
        BrowserActivity.dismissOverflowMenu(activity);
        // New-tab URLs keep the search view open, and any other page load dismisses it.
        if (!UrlHelper.isNewTabUrl(url)) {
            activity.dismissSearchView(false);
        }
    }
}
