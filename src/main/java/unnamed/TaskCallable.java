/*
 * Runs a BackgroundTask3's doInBackground on a pool thread at background priority and posts the
 * result to the main thread.
 */
package unnamed;

import android.os.Process;

class TaskCallable extends WorkerCallable2 {
    final BackgroundTask3 task;

    TaskCallable(BackgroundTask3 task) {
        this.task = task;
    }

    @Override
    public Object call() {
        task.taskInvoked.set(true);
        Process.setThreadPriority(10);
        return task.postResult(task.doInBackground(this.params));
    }
}
