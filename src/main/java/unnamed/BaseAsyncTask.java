package unnamed;

import android.os.AsyncTask;

/**
 * A background task with untyped params and result: executeTask runs doInBackground on the
 * thread pool and onPostExecute on the main thread.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    public final void executeTask(Object... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
