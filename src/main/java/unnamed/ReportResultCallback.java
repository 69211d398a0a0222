/*
 * Passes the sender's error code to DownloadErrorReporter.reportResult, which logs it as a
 * statistic.
 */
package unnamed;

/**
 * 结果更新任务
 */
class ReportResultCallback implements ErrorCallback {
    final DownloadErrorReporter owner;

    ReportResultCallback(DownloadErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {
        this.owner.reportResult(errorCode);
    }
}
