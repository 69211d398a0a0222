/*
 * On each page start, moves the web view back to its untranslated position and resets the layout's
 * per-page ad state: show mode, last URL, ad URL, request count, visibility and a fresh meta-text
 * buffer. It then refreshes the ads.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

public class TabPageStartedClient extends WebViewClient {

    final NestedLinearLayout layout;

    public TabPageStartedClient(NestedLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.setTranslationY(0F);
        NestedLinearLayout.setShowMode(this.layout, 0);
        NestedLinearLayout.setLastUrl(this.layout, "");
        NestedLinearLayout.setAdUrl(this.layout, "");
        NestedLinearLayout.setRequestCount(this.layout, 0);
        NestedLinearLayout.setAdVisible(this.layout, false);
        NestedLinearLayout.setUrlBuffer(this.layout, new StringBuffer());
        this.layout.refreshAds();
    }
}
