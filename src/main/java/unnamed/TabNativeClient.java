/*
 * Native extension client for a tab whose download callback passes url, headers, HTTP method and
 * post data to BrowserTab.startDownload, so these downloads take the tab's usual download path.
 */
package unnamed;

import android.content.Context;

class TabNativeClient extends WebViewExtensionDispatcher {
    final BrowserTab tab;

    TabNativeClient(BrowserTab tab, Context context, BrowserTab bt) {
        super(context, bt);
        this.tab = tab;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final String method, final String postData, final long contentLength) {
        tab.startDownload(url, userAgent, contentDisposition, mimetype, method, postData, contentLength);
    }
}
