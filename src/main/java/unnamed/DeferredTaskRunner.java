/*
 * Wraps a single insert of the given DownloadTask into the given DownloadDatabase as a Runnable,
 * so the write can be posted to another thread.
 */
package unnamed;

/**
 * 延期任务执行器
 */
class DeferredTaskRunner implements Runnable {
    final DownloadController owner;
    final DownloadDatabase task;
    final DownloadTask param;

    DeferredTaskRunner(DownloadController owner, DownloadDatabase task, DownloadTask param) {
        this.owner = owner;
        this.task = task;
        this.param = param;
    }

    @Override
    public void run() {
        task.insert(this.param);
    }
}
