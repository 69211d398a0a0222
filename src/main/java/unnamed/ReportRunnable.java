/*
 * A Runnable that lets scheduleReport run reportDownloadError on ThreadPoolManager.
 */
package unnamed;

/**
 * 在后台执行下载错误报告
 */
class ReportRunnable implements Runnable {
    final DownloadErrorReporter owner;

    ReportRunnable(DownloadErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.reportDownloadError();
    }
}
