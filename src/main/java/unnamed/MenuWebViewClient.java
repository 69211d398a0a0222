/*
 * Refreshes the dialog's bookmark, find-in-page, forward and report states whenever a tab records
 * history or finishes loading a page.
 */
package unnamed;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

class MenuWebViewClient extends WebViewClient {
    final BottomMenuDialog menu;

    MenuWebViewClient(BottomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        this.menu.updateNavigationState(this.menu.getContext());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.menu.updateNavigationState(this.menu.getContext());
    }
}
