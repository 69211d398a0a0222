/*
 * Listens on DownloadEventHub for the one download that callDownload started, and ignores any
 * event whose id differs from the captured downloadIdToDownload. Start and progress events update
 * the owner's in-page progress label. A finish event calls the handler's startDownload again with
 * the same id and bundle. An installing event makes the owner go back or close the page.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo360.newssdk.ui.common.CommonWebView;

class WebViewDownloadListener extends DownloadListenerAdapter {

    final WebViewDownloader owner;
    final String url;
    final String downloadIdToDownload;
    final CommonWebView view;
    final Context context;
    final DownloadHandler3 downloadHandler;
    final Bundle bundle;

    WebViewDownloadListener(WebViewDownloader owner, String url, String downloadIdToDownload, CommonWebView view, Context context, DownloadHandler3 downloadHandler, Bundle bundle) {
        this.owner = owner;
        this.url = url;
        this.downloadIdToDownload = downloadIdToDownload;
        this.view = view;
        this.context = context;
        this.downloadHandler = downloadHandler;
        this.bundle = bundle;
    }

    @Override
    public void onDownload(String downloadid) {
        Logger.of("H5AdOps").log("WebViewDownloader", "#onDownload : url = " + url + ", downloadIdToDownload = " + downloadIdToDownload + ", downloadid = " + downloadid, new Throwable[0]);
        // A null id never matches. The start event shows the toast and puts the label at 0
        // percent.
        if (downloadid != null && downloadid.equals(downloadIdToDownload)) {
            view.post(new ToastRunnable2(this));
            owner.dealShowDownload(context, view, url, 0);
        }
    }

    @Override
    public void onProgressUpdate(String downloadid, int progress) {
        Logger.of("H5AdOps").log("WebViewDownloader", "#onProgressUpdate : url = " + url + ", downloadIdToDownload = " + downloadIdToDownload + ", downloadid = " + downloadid, new Throwable[0]);
        if (downloadid != null && downloadid.equals(downloadIdToDownload)) {
            owner.dealShowDownload(context, view, url, progress);
        }
    }

    @Override
    public void onDownloadFinished(String downloadid, Uri file) {
        Logger.of("H5AdOps").log("WebViewDownloader", "#onDownloadFinished : url = " + url + ", downloadIdToDownload = " + downloadIdToDownload + ", downloadid = " + downloadid, new Throwable[0]);
        if (downloadid != null && downloadid.equals(downloadIdToDownload)) {
            // Reuses the id and bundle from callDownload, including KEY_DOWNLOAD_IS_TO_INSTALL set
            // to true.
            downloadHandler.startDownload(context, downloadIdToDownload, bundle);
        }
    }

    @Override
    public void onInstalling(String downloadid, int progress) {
        Logger.of("H5AdOps").log("WebViewDownloader", "#onInstallingApk : url = " + url + ", downloadIdToDownload = " + downloadIdToDownload + ", downloadid = " + downloadid, new Throwable[0]);
        if (downloadid != null && downloadid.equals(downloadIdToDownload)) {
            // dealNeedGoBack does nothing if the web view has since moved to a different URL.
            owner.dealNeedGoBack(context, view, url);
        }
    }
};
