/*
 * Future for a BackgroundTask2 that, on completion, posts its outcome to the main thread unless
 * the worker already posted.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

class TaskFuture extends PrioritizedFutureTask {

	final BackgroundTask2 owner;

	TaskFuture(BackgroundTask2 owner, Callable callable) {
		super(callable);
		this.owner = owner;
	}

	@Override
	protected void done() {
		try {
			this.owner.postIfNotStarted(this.get());
		} catch (InterruptedException e) {
			Log.w("TaskRunnable", e);
		} catch (ExecutionException e) {
			// The exception is thrown from done, on the thread that completed the future, with the
			// doInBackground failure as its cause.
			throw new RuntimeException(
					"An error occurred while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			// A cancelled future has no value, so null is posted; finish then picks the callback
			// by the task's own cancel flag.
			this.owner.postIfNotStarted(null);
		}

	}
}
