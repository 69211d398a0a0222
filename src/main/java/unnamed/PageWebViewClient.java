/*
 * Keeps every navigation inside the offscreen view by loading each requested URL into it and
 * suppressing default handling.
 */
package unnamed;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

    final IntentHandler owner;

    PageWebViewClient(IntentHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
