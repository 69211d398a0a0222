/*
 * Download listener that sends every download the web view starts to a shared WebViewDownloader,
 * themed for the current scene.
 */
package unnamed;

import com.qihoo.webkit.DownloadListener;
import com.qihoo360.newssdk.ui.common.NewsWebView;

public class WebViewDownloadListener3 implements DownloadListener {
    final NewsWebView webView;

    public WebViewDownloadListener3(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Created on the first download and reused after that, keeping the page interface that was
        // set at that time.
        if (this.webView.mWebViewDownloader == null) {
            this.webView.mWebViewDownloader = new WebViewDownloader(this.webView.mPageInterface);
        }
        // The theme is set only when scene info exists; otherwise the downloader keeps its
        // previous theme.
        if (!(this.webView.mWebInfoData == null || this.webView.mWebInfoData.sceneInfo == null)) {
            this.webView.mWebViewDownloader.setTheme(this.webView.mWebInfoData.sceneInfo.scene, this.webView.mWebInfoData.sceneInfo.subscene);
        }
        this.webView.mWebViewDownloader.startDownload(this.webView.getContext(), this.webView, url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
