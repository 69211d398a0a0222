/*
 * Collects page meta tags for one tab layout. When the web view reports a meta element named
 * keywords or description (in any case) with non-empty content, that content and a trailing space
 * are appended to the layout's URL buffer, which TabSearchKeywordCallback later joins with the tab
 * title.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;

import java.lang.ref.WeakReference;

public class MetaKeywordsExtensionClient extends WebViewExtensionClient {

    /**
     * Held weakly so this client does not keep the layout alive; once the layout is collected,
     * onUpdateMeta does nothing.
     */
    private WeakReference<NestedLinearLayout> layoutRef;

    public MetaKeywordsExtensionClient(NestedLinearLayout layout, TabPageStartedClient pageStartedClient) {
        this(layout);
    }

    private MetaKeywordsExtensionClient(NestedLinearLayout layout) {
        this.layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void onUpdateMeta(WebView webView, String name, String content) {
        NestedLinearLayout tab = this.layoutRef.get();
        if ((tab == null) || (TextUtils.isEmpty(name)) || (TextUtils.isEmpty(content))) {
            return;
        }
        if (name.toLowerCase().equals("keywords")) {
            NestedLinearLayout.getUrlBuffer(tab).append(content + " ");
        } else if (name.toLowerCase().equals("description")) {
            NestedLinearLayout.getUrlBuffer(tab).append(content + " ");
        }
    }

}
