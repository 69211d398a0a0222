/*
 * Runs as a delayed main-thread task that CsjFeedAdTemplate.rescheduleTask posts 200 ms after a
 * detach while the download is in state 3. If the template still owns its download key, the task
 * toggles the download through the SDK status controller, logs the action and sets state 4.
 */
package unnamed;

class CancelDownloadTask implements Runnable {
    final CsjFeedAdTemplate feedAd;

    CancelDownloadTask(CsjFeedAdTemplate feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void run() {
        // The state is checked again here because it may have changed during the delay.
        if (this.feedAd.downloadState == 3
                && DownloadController2.changeDownloadStatus(this.feedAd)) {
            AdLog.printError("AdTemplateBaseTemplateCSJ",
                    "pauseDownload, " + this.feedAd.feedAd.getTitle() + ", apkUrl : " + this.feedAd.feedAd
                            .getApkUrl() + ", downloadid : " + this.feedAd.downloadId + ", status : " + this.feedAd.downloadState);
            this.feedAd.downloadState = 4;
        }
    }
}
