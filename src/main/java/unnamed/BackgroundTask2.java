/*
 * Runs doInBackground on whatever thread executes its future and delivers the result to the main
 * thread. The constructor wraps a WorkerCallable in a TaskFuture. The worker marks itself started,
 * computes, and posts the result through a shared MainHandler, whose finish call picks
 * onPostExecute or onCancelled. If the future ends before the worker starts, as on early
 * cancellation, TaskFuture posts instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask2<Params, Progress, Result> {

	private static MainHandler mainHandler;
	private volatile TaskStatus status;
	private final AtomicBoolean cancelled;
	final AtomicBoolean workerStarted;
	private final WorkerBase<Params, Result> worker;
	private final PrioritizedFutureTask<Result> future;

	public BackgroundTask2(Params... params) {
		this.status = TaskStatus.PENDING;
		this.cancelled = new AtomicBoolean();
		this.workerStarted = new AtomicBoolean();
		this.worker = new WorkerCallable(this);
		this.future = new TaskFuture(this, this.worker);
		this.worker.params = params;
	}

	/**
	 * Creates the one shared handler lazily under the class lock, so two concurrent first posts
	 * cannot create two handlers.
	 */
	private static Handler getMainHandler() {
		synchronized (BackgroundTask2.class) {
			if (mainHandler == null) {
				mainHandler = new MainHandler();
			}

			return mainHandler;
		}
	}

	PrioritizedFutureTask<Result> getFuture() {
		return this.future;
	}

	/**
	 * Called from TaskFuture.done. A worker that started posts its own result, so this skips a
	 * second post.
	 */
	void postIfNotStarted(Result result) {
		if (!this.workerStarted.get()) {
			this.postResult(result);
		}

	}

	/**
	 * Returns its argument, so WorkerCallable.call can post the result and return it as the
	 * future's value in one step.
	 */
	final Result postResult(Result result) {
		Message message = getMainHandler().obtainMessage(MainHandler.MESSAGE_POST_RESULT,
				new ResultMessage(this, new Object[] { result }));
		message.sendToTarget();
		return result;
	}

	public final TaskStatus getStatus() {
		return this.status;
	}

	protected abstract Result doInBackground(Params... params);

	void start() {
		this.status = TaskStatus.RUNNING;
		this.onPreExecute();
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled(Result result) {
		this.onCancelledNoResult();
	}

	protected void onCancelledNoResult() {
	}

	public final boolean isCancelled() {
		return this.cancelled.get();
	}

	/**
	 * Sets the flag before cancelling the future, so a result already in flight still ends in
	 * onCancelled when finish runs.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		this.cancelled.set(true);
		return this.future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Runs on the main thread via MainHandler; status becomes FINISHED only after the chosen
	 * callback returns.
	 */
	final void finish(Result result) {
		if (this.isCancelled()) {
			this.onCancelled(result);
		} else {
			this.onPostExecute(result);
		}

		this.status = TaskStatus.FINISHED;
	}

}
