package unnamed;

/**
 * Only logs the outcome. A failed video report is neither retried nor passed back to the ad.
 */
class VideoReportCallback implements HttpCallback {
    final String reportUrl;
    final VideoAd adReport2;

    VideoReportCallback(VideoAd newScreenAdReport, String str) {
        this.adReport2 = newScreenAdReport;
        this.reportUrl = str;
    }

    @Override
    public void onSuccess(String str) {
        AdLog.printError(VideoAd.TAG, "reportVideoStatus onSuccess. reportUrl: " + this.reportUrl + ", content: " + str);
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String str) {
        AdLog.printError(VideoAd.TAG, "reportVideoStatus onFailure. reportUrl: " + this.reportUrl + ", errorCode: " + errorCode + ", errorMessage: " + str);
    }
}
