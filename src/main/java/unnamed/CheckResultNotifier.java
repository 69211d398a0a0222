/*
 * Runs on the UI thread and passes a finished bookmark check's result, with the task's context and
 * bookmark, to its callback.
 */
package unnamed;

class CheckResultNotifier implements Runnable {
    final boolean result;
    final BookmarkCheckTask task;

    CheckResultNotifier(BookmarkCheckTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onCheckResult(task.context, task.bookmark, result);
    }
}
