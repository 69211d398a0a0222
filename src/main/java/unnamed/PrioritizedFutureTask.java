/*
 * FutureTask that a PriorityBlockingQueue can order. Each task carries a level, a sequence and a
 * creation number, and compareOrder ranks them so the smallest runs first. It also holds a lane, a
 * task id, an optional thread name used while it runs, and whether escaping errors are printed and
 * swallowed.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

class PrioritizedFutureTask<V> extends FutureTask<V> implements Comparable {

    private int taskId;
    private TaskPriority2 level = TaskPriority2.NORMAL;
    private long sequence = 0;
    private String threadName;
    private static final AtomicLong lowSequence = new AtomicLong(1);
    private static final AtomicLong highSequence = new AtomicLong(-1);
    /**
     * Drawn from a shared counter, this breaks ties so tasks with equal level and sequence run
     * first-in first-out.
     */
    private final long createdOrder = createdCounter.getAndIncrement();
    private static final AtomicLong createdCounter = new AtomicLong(0);
    private boolean ignoreErrors = false;
    private TaskPriority lane = TaskPriority.LIGHT;

    @Override
    public int compareTo(Object o) {
        return compareOrder(((PrioritizedFutureTask) o));
    }

    public PrioritizedFutureTask(Runnable runnable, V result) {
        super(runnable, result);
    }

    public PrioritizedFutureTask(Callable<V> callable) {
        super(callable);
    }

    /**
     * A zero argument changes nothing, so both the level and the sequence keep their current
     * values.
     */
    void setNormalSequence(long sequence) {
        if (sequence != 0) {
            level = TaskPriority2.NORMAL;
            this.sequence = sequence;
        }
    }

    void setHighPriority() {
        level = TaskPriority2.HIGH;
        // The counter yields -1, -2, -3, so each later high task gets a smaller sequence and sorts
        // ahead of earlier high tasks.
        sequence = highSequence.getAndDecrement();
    }

    void setLowPriority() {
        level = TaskPriority2.LOW;
        // The counter yields 1, 0, -1, so each later low task also sorts ahead of earlier low
        // tasks.
        sequence = lowSequence.getAndDecrement();
    }

    void setIgnoreErrors(boolean ignore) {
        ignoreErrors = ignore;
    }

    void setLane(TaskPriority lane) {
        this.lane = lane;
    }

    TaskPriority getLane() {
        return lane;
    }

    boolean isLogicLane() {
        return getLane() == TaskPriority.LOGIC;
    }

    boolean isMainLane() {
        return getLane() == TaskPriority.MAIN;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    int getTaskId() {
        return taskId;
    }

    void setThreadName(String name) {
        threadName = name;
    }

    // Orders by level first, then by sequence, then by creation order.
    public int compareOrder(PrioritizedFutureTask other) {
        // A negative result means this task runs first. HIGH (-1) against NORMAL (0) gives -1 at
        // once; equal levels with sequences 5 and 3 give 1.
        int result = -1;
        if (level.getValue() >= other.level.getValue()) {
            if (level.getValue() > other.level.getValue()) {
                result = 1;
            } else if (sequence >= other.sequence) {
                if (sequence > other.sequence) {
                    result = 1;
                } else if (createdOrder >= other.createdOrder) {
                    result = createdOrder > other.createdOrder ? 1 : 0;
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        String oldName = null;
        // The worker's own name is saved and put back after the run, so the next task on this
        // thread starts with it.
        if (!TextUtils.isEmpty(threadName)) {
            oldName = Thread.currentThread().getName();
            Thread.currentThread().setName(threadName);
        }
        if (ignoreErrors) {
            try {
                super.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            super.run();
        }
        if (!TextUtils.isEmpty(threadName)) {
            Thread.currentThread().setName(oldName);
        }
    }
}
