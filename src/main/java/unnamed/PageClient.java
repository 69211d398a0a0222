package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.expressbrowser.activity.UserDealStatementPreferenceActivity;

/**
 * Web client of the user agreement page: web links open in the page itself; other schemes
 * (mailto:, tel:) go to the app that handles them.
 */
public class PageClient extends WebViewClient {
    final UserDealStatementPreferenceActivity activity;

    public PageClient(UserDealStatementPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // nothing handles it; the page stays
        }
        return true;
    }
}
