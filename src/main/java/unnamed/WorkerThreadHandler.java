/*
 * Runs logic-lane tasks of PriorityThreadPool on its background HandlerThread, one queued task per
 * message, in the same way as the main-thread handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerThreadHandler extends Handler {
    final PriorityThreadPool pool;

    WorkerThreadHandler(PriorityThreadPool pool, Looper looper) {
        super(looper);
        this.pool = pool;
    }

    @Override
    public void handleMessage(Message msg) {
        pool.workerRunning.set(true);
        Throwable t = null;
        // An empty queue or a deferred task ends the message without calling onWorkerDone, so no
        // further message is posted from here.
        Runnable r = pool.workerQueue.poll();
        if (r != null && !pool.shouldDeferWorker(r)) {
            try {
                r.run();
            } catch (RuntimeException throwable) {
                t = throwable;
                throw throwable;
            } catch (Error throwable2) {
                t = throwable2;
                throw throwable2;
            } catch (Throwable e) {
                t = e;
                throw new Error(t);
            } finally {
                // Reports the task and any throwable before the error escapes, so the next message
                // is still queued while tasks remain.
                pool.onWorkerDone(r, t);
                pool.workerRunning.set(false);
            }
        } else {
            pool.workerRunning.set(false);
        }
    }
}
