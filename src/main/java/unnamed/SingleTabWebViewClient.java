/*
 * Web view client for the single-tab screen that hands page start, page finish, load errors and
 * URL overrides to the activity. Only shouldOverrideUrlLoading also calls the base client; the
 * other overrides replace the base behavior completely.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.webkit.WebResourceError;
import com.qihoo.webkit.WebResourceRequest;
import com.qihoo.webkit.WebView;

public class SingleTabWebViewClient extends TabWebViewClient {
    final SingleTabActivity activity;

    public SingleTabWebViewClient(SingleTabActivity activity, Context context,
            BrowserTab tab) {
        super(context, tab);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(final WebView view, final String url,
            final Bitmap favicon) {
        activity.handlePageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        activity.handlePageFinished(view, url);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        // Both error callbacks, the older one with a code and URL and the newer request-based one,
        // go to the same handler and pass only the view.
        activity.handleLoadError(view);
    }

    @Override
    public void onReceivedError(final WebView view,
            final WebResourceRequest request, final WebResourceError error) {
        activity.handleLoadError(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view,
            final String url) {
        // The activity sees the URL first, but the return value still comes from the base client,
        // so the activity cannot block the load from here.
        activity.handleUrlOverride(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
