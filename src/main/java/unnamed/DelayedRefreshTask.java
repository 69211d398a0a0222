/*
 * Asks the listener's controller for suggested apps again, using the listener's activity.
 * LocalDownloadConfirmListener posts this 1200 ms after a confirmed download.
 */
package unnamed;

/**
 * 延迟刷新任务
 */
class DelayedRefreshTask implements Runnable {
    final LocalDownloadConfirmListener parent;

    DelayedRefreshTask(LocalDownloadConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.requestSuggestedApps(parent.activity);
    }
}
