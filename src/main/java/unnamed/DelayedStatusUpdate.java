/*
 * Carries a status code so that DownloadStatusUpdater.onComplete can show it later through its
 * Handler instead of at once.
 */
package unnamed;

/**
 * 延时状态更新
 */
class DelayedStatusUpdate implements Runnable {
    final DownloadStatusUpdater owner;
    final int status;

    DelayedStatusUpdate(DownloadStatusUpdater owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        DownloadStatusUpdater.dispatchStatus(owner, status);
    }
}
