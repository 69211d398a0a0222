/*
 * Receives delayed task messages on the delay thread. A task still registered with the pool is
 * dispatched once it reaches state 3; a released task is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayHandler extends Handler {

    final ThreadPoolManager pool;

    DelayHandler(ThreadPoolManager pool, Looper looper) {
        super(looper);
        this.pool = pool;
    }

    @Override
    public void handleMessage(Message message) {
        PoolTask task = (PoolTask) message.obj;
        if (pool.getTask(task.getTaskId()) == null) {
            return;
        }
        if (task.upgradePriority(3)) {
            pool.dispatchTask(task);
        }
    }
}
