/*
 * Runs work on a shared thread pool and delivers the result on the main thread. execute moves the
 * task from PENDING to RUNNING, runs onPreExecute on the caller's thread, and submits the future
 * wrapping a TaskCallable. The callable runs doInBackground and posts the result to the static
 * main-looper handler, which calls finish. finish picks onPostExecute or onCancelled and marks the
 * task FINISHED, so each instance runs once.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask3<Params, Progress, Result> {
    public static final Executor THREAD_POOL_EXECUTOR;
    private static final ThreadFactory threadFactory;
    private static final BlockingQueue<Runnable> workQueue;
    private static final TaskHandler uiHandler;
    private static volatile Executor defaultExecutor;
    private volatile TaskStatus2 state = TaskStatus2.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set by TaskCallable as call starts, so deliverResult posts only for tasks whose callable
     * never ran.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final WorkerCallable2<Params, Result> worker;
    private final FutureTask<Result> future;

    protected abstract Result doInBackground(Params... paramsArr);

    static {
        threadFactory = new NamedThreadFactory();
        workQueue = new LinkedBlockingQueue(10);
        // Five core threads and at most 128, with idle extras kept one second. The queue holds 10
        // waiting tasks. Once it and all 128 threads are full, the default rejection policy throws
        // on submit.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
        // Bound to the main looper, so callbacks run on the UI thread whichever pool thread
        // produced the result.
        uiHandler = new TaskHandler(Looper.getMainLooper());
        defaultExecutor = THREAD_POOL_EXECUTOR;
    }

    public BackgroundTask3() {
        this.worker = new TaskCallable(this);
        this.future = new BackgroundTask3Future<Result>(this, this.worker);

    }

    void deliverResult(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Message code 1 tells TaskHandler to call finish with this result.
     */
    final Result postResult(Result result) {
        uiHandler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
        return result;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    protected void onCancelled(Result result) {
        onCancelledWithoutResult();
    }

    protected void onCancelledWithoutResult() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    public final BackgroundTask3<Params, Progress, Result> execute(Params... paramsArr) {
        return executeOnExecutor(defaultExecutor, paramsArr);
    }

    public final BackgroundTask3<Params, Progress, Result> executeOnExecutor(Executor executor, Params... paramsArr) {
        // Only a PENDING task may start; a second call throws for whichever later state it is in.
        if (this.state != TaskStatus2.PENDING) {
            switch (this.state) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        this.state = TaskStatus2.RUNNING;
        onPreExecute();
        // Params are stored on the callable before submission so the pool thread finds them in
        // call.
        this.worker.params = paramsArr;
        executor.execute(this.future);
        return this;
    }

    /**
     * Runs on the main thread from TaskHandler; the state becomes FINISHED only after the callback
     * returns.
     */
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.state = TaskStatus2.FINISHED;
    }
}
