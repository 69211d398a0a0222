/*
 * Runs as a delayed main-thread task that rescheduleTask posts when the download is in state 1 or
 * 2. If the state is unchanged and the template still owns its key, the task cancels through the
 * status controller, logs the action and sets state 4.
 */
package unnamed;

class PauseDownloadTask2 implements Runnable {
    final CsjFeedAdTemplate feedAd;

    PauseDownloadTask2(CsjFeedAdTemplate feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void run() {
        // Passing true makes the cancel depend on ownership of the download key.
        if ((this.feedAd.downloadState == 1 || this.feedAd.downloadState == 2)
                && DownloadController2.cancelDownloadIfAllowed(true, this.feedAd)) {
            AdLog.printError("AdTemplateBaseTemplateCSJ",
                    "pauseDownload, " + this.feedAd.feedAd.getTitle() + ", apkUrl : " + this.feedAd.feedAd
                            .getApkUrl() + ", downloadid : " + this.feedAd.downloadId + ", status : " + this.feedAd.downloadState);
            this.feedAd.downloadState = 4;
        }
    }
}
