/*
 * Callable run by a task's future: marks the task started, computes at a background thread
 * priority and posts the result to the main thread.
 */
package unnamed;

import android.os.Binder;

class WorkerCallable extends WorkerBase {

	final BackgroundTask2 owner;

	WorkerCallable(BackgroundTask2 owner) {
		this.owner = owner;
	}

	@Override
	public Object call() {
		// Set first, so TaskFuture.done knows this worker posts the result itself.
		this.owner.workerStarted.set(true);
		android.os.Process.setThreadPriority(10);
		Object result = this.owner.doInBackground(this.params);
		Binder.flushPendingCommands();
		return this.owner.postResult(result);
	}
}
