/*
 * A Runnable that shows a download-complete toast on the current context. When the toast is
 * tapped, DownloadToastClickListener opens the download list.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.BrowserDownloadReceiver;

public class DownloadCompleteToast implements Runnable {

    final BrowserDownloadReceiver downloadReceiver;

    public DownloadCompleteToast(BrowserDownloadReceiver downloadReceiver) {
        this.downloadReceiver = downloadReceiver;
    }

    @Override
    public void run() {
        // The tip reads "Download complete, tap to view". Index 6 is where the last four
        // characters ("tap to view") begin, so the highlight runs from there to the end of the
        // text.
        final String downloadCompleteTip = "下载完成，请点击查看";
        ToastManager.getInstance()
                .create(AppContext.currentContext)
                .setHighlight(
                        downloadCompleteTip,
                        6,
                        downloadCompleteTip.length(), 18).setClickListener(new DownloadToastClickListener(this)).show();
    }
}
