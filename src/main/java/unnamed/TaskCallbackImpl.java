/*
 * Listener the pool executor consults by task id. shouldDefer holds a task back when its lifecycle
 * value is not 1 or it cannot reach state 5; otherwise it marks the task as holding its message
 * code and returns false, as it does for unknown ids.
 */
package unnamed;

class TaskCallbackImpl implements GroupLimitListener {

    final ThreadPoolManager pool;

    TaskCallbackImpl(ThreadPoolManager pool) {
        this.pool = pool;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean shouldDefer(int taskId) {
        boolean skip = true;
        PoolTask poolTask = pool.getTask(taskId);
        if (poolTask != null) {
            VisibilityTracker lifecycle = poolTask.getLifecycle();
            if ((lifecycle != null && lifecycle.getPriority() != 1) || !poolTask.upgradePriority(5)) {
                return  skip;
            }
            if (poolTask.hasMsgCode()) {
                pool.addToExclusive(poolTask.getMsgCode(), poolTask.getTaskId());
            }
        }
        return false;
    }

    @Override
    public void onGroupReleased(int taskId) {
        PoolTask poolTask = pool.removeTask(taskId);
        if (poolTask != null) {
            poolTask.upgradePriority(6);
            pool.removeFromGroup(poolTask.getMsgCode(), poolTask.getTaskId());
            if (poolTask.hasMsgCode()) {
                pool.removeFromExclusive(poolTask.getMsgCode(), poolTask.getTaskId());
                // The hold is cleared first so drainQueue sees the code free and may start one
                // parked task.
                pool.drainQueue(poolTask);
                pool.removeFromQueue(poolTask);
            }
        }
    }
}
