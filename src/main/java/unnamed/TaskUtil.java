package unnamed;

import android.os.AsyncTask;

/** Helpers for background tasks. */
public class TaskUtil {

    /** Cancels each task that is not null and not finished. */
    public static void cancelTasks(boolean mayInterrupt, AsyncTask<?, ?, ?>... tasks) {
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(mayInterrupt);
            }
        }
    }
}
