/*
 * Posted to the main thread by PriorityThreadPool.dispatch, it calls dispatch again there so the
 * task starts on that thread.
 */
package unnamed;

class DispatchRunnable implements Runnable {
    final PriorityThreadPool pool;
    final BackgroundTask2 task;

    DispatchRunnable(PriorityThreadPool pool, BackgroundTask2 task) {
        this.pool = pool;
        this.task = task;
    }

    @Override
    public void run() {
        pool.dispatch(task);
    }
}
