/*
 * Logs the outcome of a video status report sent by VideoAd.recordProgress, together with the
 * report URL, under VideoAd's tag; neither success nor failure changes any state.
 */
package unnamed;

class VideoReportCallback implements HttpCallback {
    final String reportUrl;
    final VideoAd videoAd;

    VideoReportCallback(VideoAd newScreenAdReport, String reportUrl) {
        this.videoAd = newScreenAdReport;
        this.reportUrl = reportUrl;
    }

    @Override
    public void onSuccess(String content) {
        AdLog.printError(VideoAd.TAG, "reportVideoStatus onSuccess. reportUrl: " + this.reportUrl + ", content: " + content);
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        AdLog.printError(VideoAd.TAG, "reportVideoStatus onFailure. reportUrl: " + this.reportUrl + ", errorCode: " + errorCode + ", errorMessage: " + message);
    }
}
