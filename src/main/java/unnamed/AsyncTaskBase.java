package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A task that is handed to an executor as a Runnable: run() does doInBackground with the params
 * given at construction on the calling thread, then onPostExecute with the result on the main
 * thread.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Params[] params;

    @SafeVarargs
    protected AsyncTaskBase(Params... params) {
        this.params = params;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @Override
    public void run() {
        final Result result = doInBackground(params);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }
}
