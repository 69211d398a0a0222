/*
 * Translates SDK download callbacks into the template's base download handlers. Each call is
 * tagged with the downloadId captured when the adapter was created, not the registry key.
 */
package unnamed;

import com.qihoo360.csj.TTAppDownloadListenerProxy;

class DownloadListenerAdapter2 implements TTAppDownloadListenerProxy {
    private String downloadKey;

    private CsjFeedAdTemplate feedAd;

    DownloadListenerAdapter2(String downloadKey, CsjFeedAdTemplate feedAd) {
        this.downloadKey = downloadKey;
        this.feedAd = feedAd;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        int percent;
        if (totalBytes > 0L) {
            // The percentage is computed in long before the cast. For example, 50 of 200 bytes
            // gives 25. A total of 0 or less yields 0 instead of dividing by zero.
            percent = (int)(currBytes * 100L / totalBytes);
        } else {
            percent = 0;
        }
        this.feedAd.onProgressUpdate(this.downloadKey, percent);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // The SDK callback carries no reason code, so -1 is passed.
        this.feedAd.onDownloadFailed(this.downloadKey, -1);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        this.feedAd.onDownloadFinished(this.downloadKey, fileName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        this.feedAd.onDownloadPaused(this.downloadKey);
    }

    @Override
    public void onIdle() {
        // The SDK's idle state maps to the base onDownload handler.
        this.feedAd.onDownload(this.downloadKey);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // Install type 0 is always passed.
        this.feedAd.onApkInstalled(this.downloadKey, 0);
    }
}
