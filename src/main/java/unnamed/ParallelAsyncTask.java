package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * AsyncTask that executes tasks on the thread pool executor in SDK >= 11, or with the default
 * execute() in SDK < 11. Returns null below SDK 4.
 * executeOnExecutor is wrapped in try/catch, so that a rejected execution does not crash;
 * in that case the task itself is returned.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SuppressLint("NewApi")
	public final ParallelAsyncTask<Params, Progress, Result> executeTask (Params... params) {
		// Stays null below DONUT, where neither execute branch runs.
		ParallelAsyncTask<Params, Progress, Result> result = null;
		try {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// HONEYCOMB and later run on the shared thread pool so tasks can run in parallel;
			// DONUT up to HONEYCOMB uses plain execute().
			result = currentapiVersion >= Build.VERSION_CODES.DONUT ? currentapiVersion >= Build.VERSION_CODES.HONEYCOMB
					? (ParallelAsyncTask<Params, Progress, Result>) super.executeOnExecutor(THREAD_POOL_EXECUTOR, params)
					: (ParallelAsyncTask<Params, Progress, Result>) super.execute(params) : null;
		} catch (Throwable t) {
			// Any Throwable is logged and swallowed, and the task itself is returned so callers
			// still get a non-null value.
			AppLog.debug("ParallelAsyncTask", "ParallelAsyncTask executing rejected, will not crash.");
			t.printStackTrace();
			result = this;
		}
		return result;
	}
}
