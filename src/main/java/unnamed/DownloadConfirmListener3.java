/*
 * Right-button listener of the mobile-data dialog built in WebViewDownloader.startDownload. It
 * captures every download argument at construction, so that when the user taps it can pass them
 * unchanged to callDownload, which then registers the listener and starts the download.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.newssdk.ui.common.CommonWebView;

class DownloadConfirmListener3 implements View.OnClickListener {

    final WebViewDownloader owner;
    final Context context;
    final CommonWebView view;
    final DownloadHandler3 handler;
    final String url;
    final String fileName;
    final String type;

    DownloadConfirmListener3(WebViewDownloader owner, Context context, CommonWebView view, DownloadHandler3 handler, String url, String fileName, String type) {
        this.owner = owner;

        this.context = context;
        this.view = view;
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        owner.callDownload(context, view, handler, url, fileName, type);
    }
}
