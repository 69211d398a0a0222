/*
 * Runs main-lane tasks of PriorityThreadPool on the main looper, one queued task per message, and
 * reports each finish back to the pool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
    final PriorityThreadPool pool;

    MainThreadHandler(PriorityThreadPool pool, Looper looper) {
        super(looper);
        this.pool = pool;
    }

    @Override
    public void handleMessage(Message msg) {
        pool.mainRunning.set(true);
        Throwable t = null;
        Runnable r = pool.mainQueue.poll();
        // A task the listener defers has already been polled, and it is neither requeued nor
        // reported done.
        if(r != null && !pool.shouldDeferMain(r)) {
            try {
                r.run();
            } catch(RuntimeException throwable) {
                t = throwable;
                // Exceptions propagate to the looper, and checked throwables are wrapped in Error;
                // finally still reports the task done.
                throw throwable;
            } catch(Error throwable2) {
                t = throwable2;
                throw throwable2;
            } catch(Throwable e) {
                t = e;
                throw new Error(t);
            } finally {
                pool.onMainDone(r, t);
                pool.mainRunning.set(false);
            }
        } else {
            pool.mainRunning.set(false);
        }
    }
}
