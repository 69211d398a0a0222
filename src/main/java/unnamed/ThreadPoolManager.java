/*
 * Runs app work on one shared priority thread pool and tracks each submitted task by id until it
 * is released. A task is registered and may join a group keyed by its message code. The code then
 * moves it through numbered states: 2 on submit, 3 when due, 4 when handed to the pool, 5 when
 * shouldDefer lets it start, 6 on release. It is then wrapped in a PrioritizedFutureTask and
 * queued. Delayed tasks wait on a separate handler thread, and activity callbacks pause, resume or
 * cancel tasks bound to that activity. ALONE_EXECUTE tasks wait in a per-code queue while another
 * task of their code holds it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Guards tasksById and keyTaskIds; the group, exclusive and queue maps each lock on themselves
     * instead.
     */
    private static final Object lock = new Object();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile ThreadPoolManager instance;
    private final SparseArray<PoolTask> tasksById;
    /**
     * Maps a message code to the ids of registered tasks with that code. Empty sets are removed,
     * so a non-null entry means the group has members.
     */
    private final SparseArray<Set<Integer>> groupTaskIds;
    /**
     * Maps a message code to the ids of tasks that shouldDefer let start and that are not yet
     * released. While an entry exists, ALONE_EXECUTE tasks of that code are parked.
     */
    private final SparseArray<Set<Integer>> exclusiveTaskIds;
    /**
     * Maps a lifecycle context hash to the ids of tasks bound to it, so activity callbacks can
     * reach those tasks.
     */
    private final SparseArray<Set<Integer>> keyTaskIds;
    /**
     * Maps a message code to parked ALONE_EXECUTE futures, ordered by compareOrder.
     */
    private final SparseArray<PriorityBlockingQueue> queuesByKey;
    private Handler delayHandler;
    private PriorityThreadPool executor;
    private GroupLimitListener taskCallback = new TaskCallbackImpl(this);
    private int maxPoolSize;
    private int corePoolSize;
    private int logicThreadCount;

    private ThreadPoolManager() {
        PriorityBlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<>();
        int numCores = Runtime.getRuntime().availableProcessors();
        // Example with 8 cores: core size is max(2, 2) = 2 and maximum size is max(8, 32) = 32.
        // The limits below then become light 32, middle 16 and heavy max(2, 6) = 6.
        int corePoolSize = Math.max(2, numCores / 4);
        int maxPoolSize = Math.max(8, numCores * 4);
        long keepAliveTime = 40;
        TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        this.executor = new PriorityThreadPool(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                keepAliveUnit,
                workQueue,
                new PoolThreadFactory());
        this.maxPoolSize = maxPoolSize;
        this.executor.setLightLimit(this.maxPoolSize);
        // This field holds half the maximum, not the executor core size computed above, and it
        // becomes the middle limit.
        this.corePoolSize = (int) (this.maxPoolSize * 0.5);
        this.executor.setMiddleLimit(this.corePoolSize);
        this.logicThreadCount = Math.max(2, numCores - 2);
        this.executor.setHeavyLimit(this.logicThreadCount);
        this.executor.setListener(taskCallback);
        tasksById = new SparseArray();
        groupTaskIds = new SparseArray<>();
        exclusiveTaskIds = new SparseArray<>();
        keyTaskIds = new SparseArray<>();
        queuesByKey = new SparseArray<>();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each post variant builds a task of one lane type and returns its id; the delayed forms wait
     * on the delay thread first.
     */
    public int post(Runnable runnable) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .markLightType()
                .build();
        return submitTask(task);
    }

    public int postDelayed(Runnable runnable, long delayMillis) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .setDelay(delayMillis, TimeUnit.MILLISECONDS)
                .markLightType()
                .build();
        return submitTask(task);
    }

    public int postTaskRunnable(BackgroundTask2 runnable) {
        PoolTask task = new PoolTaskBuilder()
                .setTaskRunnable(runnable)
                .markMiddleType()
                .build();
        return submitTask(task);
    }

    public int postLogic(Runnable runnable) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .markLogicType()
                .build();
        return submitTask(task);
    }

    public int postLogicDelayed(Runnable runnable, long delayMillis) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .setDelay(delayMillis, TimeUnit.MILLISECONDS)
                .markLogicType()
                .build();
        return submitTask(task);
    }

    public int postMain(Runnable runnable) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .markMainType()
                .build();
        return submitTask(task);
    }

    public int postMainDelayed(Runnable runnable, long delayMillis) {
        PoolTask task = new PoolTaskBuilder()
                .setRunnable(runnable)
                .setDelay(delayMillis, TimeUnit.MILLISECONDS)
                .markMainType()
                .build();
        return submitTask(task);
    }

    /** Plain runnables and background tasks are wrapped the way post and postTaskRunnable do. */
    public int submitTask(Runnable runnable) {
        return post(runnable);
    }

    public int submitTask(BackgroundTask2 task) {
        return postTaskRunnable(task);
    }

    public int submitToPool(Runnable runnable) {
        return post(runnable);
    }

    /** Queued runnables sort after every other task. */
    public int enqueueQueued(Runnable runnable) {
        return submitTask(new PoolTaskBuilder().setRunnable(runnable).markQueueTail().build());
    }

    public int runOnMainThread(Runnable runnable) {
        int taskId;
        // On the main thread the runnable runs inline and 0 is returned, since no task is
        // registered; otherwise it is posted to the main lane.
        if (isMainThread()) {
            runnable.run();
            taskId = 0;
        } else {
            taskId = postMain(runnable);
        }
        return taskId;
    }

    @SuppressWarnings("unchecked")
    public int submitTask(PoolTask poolTask) {
        if (poolTask == null) {
            throw new NullPointerException("poolTask == null");
        }
        if (poolTask.getRunnable() == null && poolTask.getTaskRunnable() == null) {
            throw new NullPointerException("poolTask.runnable() == null && poolTask.taskRunnable() == null");
        }
        // Registering first lets onGroupReleased find and remove the task even when it is dropped
        // below.
        putTask(poolTask.getTaskId(), poolTask);
        if (poolTask.hasMsgCode()) {
            if (poolTask.getMsgType() == TaskType.ALONE_LIFE) {
                boolean exists;
                // The check and the add share one lock, so two concurrent ALONE_LIFE submissions
                // of a code cannot both see the group empty.
                synchronized (groupTaskIds) {
                    exists = groupTaskIds.get(poolTask.getMsgCode()) != null;
                    if (!exists) {
                        addToGroup(poolTask.getMsgCode(), poolTask.getTaskId());
                    }
                }
                // The code already has a group, so this task is released at once and never runs;
                // the caller still gets its id.
                if (exists) {
                    taskCallback.onGroupReleased(poolTask.getTaskId());
                    return poolTask.getTaskId();
                }
            } else if (poolTask.getMsgType() == TaskType.ALONE_QUEUE) {
                // Only one member is examined, the first in the copied set's iteration order. If
                // it is below state 5, the new task is released without running.
                List<Integer> taskIds = getGroupTaskIds(poolTask.getMsgCode());
                if (taskIds != null && !taskIds.isEmpty()) {
                    PoolTask other = getTask(taskIds.get(0));
                    if (other != null && other.getCurrentPriority() < 5) {
                        taskCallback.onGroupReleased(poolTask.getTaskId());
                        return poolTask.getTaskId();
                    }
                }
            }
            // For ALONE_LIFE the id was already added above, so adding it to the set again has no
            // effect.
            addToGroup(poolTask.getMsgCode(), poolTask.getTaskId());
        }
        // A task that cannot reach state 2 stays registered but is not scheduled.
        if (!poolTask.upgradePriority(2)) {
            return poolTask.getTaskId();
        }
        // A delayed task travels as the message obj. DelayHandler later does the state-3 step and
        // dispatch, and cancelTaskById removes the message by that obj.
        if (poolTask.getDelayMillis() > 0) {
            Message msg = getDelayHandler().obtainMessage(0, poolTask);
            getDelayHandler().sendMessageDelayed(msg, poolTask.getDelayMillis());
        } else if (poolTask.upgradePriority(3)) {
            dispatchTask(poolTask);
        }
        return poolTask.getTaskId();
    }

    @SuppressWarnings("unchecked")
    public Object getResult(int taskId) throws InterruptedException, ExecutionException {
        Object result = null;
        PoolTask poolTask = getTask(taskId);
        if (poolTask != null) {
            // This blocks until the task finishes, and a cancelled future throws
            // CancellationException from get. Before dispatch a plain runnable is not yet a
            // PrioritizedFutureTask, so the result is null, as it is for unknown ids.
            if (poolTask.getTaskRunnable() != null) {
                result = poolTask.getTaskRunnable().getFuture().get();
            } else if (poolTask.getRunnable() instanceof PrioritizedFutureTask) {
                result = ((PrioritizedFutureTask) poolTask.getRunnable()).get();
            }
        }
        return result;
    }

    @SuppressWarnings("static-access")
    public void cancelGroup(int group) {
        // Works on a copy of the ids because each cancelTask releases its task and removes it from
        // the live set.
        List<Integer> taskIds = getGroupTaskIds(group);
        if (taskIds != null) {
            for (Integer taskId : taskIds) {
                cancelTask(taskId.intValue());
            }
        }
    }

    public void cancelTask(int taskId) {
        cancelTaskById(taskId, true);
    }

    public void cancelTaskById(int taskId, boolean mayInterruptIfRunning) {
        PoolTask poolTask = getTask(taskId);
        if (poolTask != null) {
            // Drops a pending delay message whose obj is this task, so a cancelled delayed task is
            // never dispatched.
            getDelayHandler().removeCallbacksAndMessages(poolTask);
            if (poolTask.getRunnable() instanceof PrioritizedFutureTask) {
                ((PrioritizedFutureTask) poolTask.getRunnable()).cancel(mayInterruptIfRunning);
                // Removing the cancelled future from the executor queue stops it from waiting
                // there. A running task is interrupted only when mayInterruptIfRunning is true.
                executor.remove(poolTask.getRunnable());
            } else if (poolTask.getTaskRunnable() != null) {
                poolTask.getTaskRunnable().cancel(mayInterruptIfRunning);
                executor.remove(poolTask.getTaskRunnable().getFuture());
            }
            // Release clears the registry, group and exclusive entries, and it lets the next
            // parked task of the same code start.
            taskCallback.onGroupReleased(taskId);
        }
    }

    @SuppressWarnings("unchecked")
    void handleTaskStateById(int taskId) {
        PoolTask poolTask = getTask(taskId);
        if (poolTask != null) {
            handleTaskState(poolTask);
        }
    }

    void dispatchTask(PoolTask poolTask) {
        // A task goes ahead only without a lifecycle or with lifecycle value 1. Any other value
        // goes to handleTaskState, which can leave the task at state 3 until a later call.
        if ((poolTask.getLifecycle() == null) || (poolTask.getLifecycle().getPriority() == 1)) {
            if (poolTask.upgradePriority(4)) {
                Runnable runnable = poolTask.getRunnable();
                PrioritizedFutureTask futureTask;
                if (poolTask.getTaskRunnable() != null) {
                    futureTask = poolTask.getTaskRunnable().getFuture();
                } else {
                    // Plain runnables are wrapped here, so their future exists only from dispatch
                    // on.
                    futureTask = new PrioritizedFutureTask<>(runnable, null);
                }
                // The wrapper takes the pool task's id, so the copy below is stored under that
                // same id and replaces the original registry entry.
                applyTaskAttributes(futureTask, poolTask);
                if (poolTask.getTaskRunnable() != null) {
                    submitToPool(poolTask);
                } else {
                    PoolTask newTask = poolTask.toBuilder()
                            .setRunnable(futureTask)
                            .setTaskId(futureTask.getTaskId())
                            .build();
                    // The copy is brought to the original's state, 4, so later state checks on it
                    // see a dispatched task.
                    newTask.upgradePriority(poolTask.getCurrentPriority());
                    putTask(futureTask.getTaskId(), newTask);

                    if (poolTask.getLifecycle() != null) {
                        poolTask.getLifecycle().release();
                    }
                    submitToPool(newTask);
                }
            }
        } else {
            handleTaskState(poolTask);
        }
    }

    private void submitToPool(PoolTask poolTask) {
        // Parked tasks are not lost: drainQueue resubmits them through this method, which checks
        // the exclusive hold again.
        if (!tryExecuteAlone(poolTask)) {
            if (poolTask.getTaskRunnable() != null) {
                executor.dispatch(poolTask.getTaskRunnable());
            } else if (poolTask.getRunnable() instanceof PrioritizedFutureTask) {
                executor.enqueue((PrioritizedFutureTask) poolTask.getRunnable());
            }
        }
    }

    private void applyTaskAttributes(PrioritizedFutureTask futureTask, PoolTask poolTask) {
        // Queue head takes precedence over queue tail. Otherwise the task's priority number
        // becomes the NORMAL sequence, and 0 keeps the default sequence 0.
        if (poolTask.isQueueHead()) {
            futureTask.setHighPriority();
        } else if (poolTask.isQueueTail()) {
            futureTask.setLowPriority();
        } else {
            futureTask.setNormalSequence(poolTask.getPriority());
        }
        futureTask.setIgnoreErrors(poolTask.isTryCatch());
        futureTask.setLane(poolTask.getType());
        futureTask.setTaskId(poolTask.getTaskId());
        futureTask.setThreadName(poolTask.getName());
    }

    private Handler getDelayHandler() {
        // Created lazily by the first delayed submit or cancel, under the class lock so only one
        // delay thread starts. HandlerThread.getLooper waits until that thread's looper is ready.
        synchronized (ThreadPoolManager.class) {
            if (delayHandler == null) {
                HandlerThread delayThread = new HandlerThread("QBTP-" + "DelayThread");
                delayThread.start();

                delayHandler = new DelayHandler(this, delayThread.getLooper());
            }
        }
        return delayHandler;
    }



    PoolTask removeTask(int taskId) {
        synchronized (lock) {
            PoolTask poolTask = tasksById.get(taskId);
            if (poolTask != null) {
                tasksById.remove(taskId);
                if (poolTask.getLifecycle() != null) {
                    int contextHashCode = poolTask.getLifecycle().getContextHash();
                    // A context hash of 0 is never indexed, matching putTask.
                    if (contextHashCode != 0) {
                        Set<Integer> taskIds = keyTaskIds.get(contextHashCode);
                        if (taskIds != null) {
                            taskIds.remove(taskId);
                            // Empty sets are removed so notifyActivityState finds nothing for
                            // contexts with no live tasks.
                            if (taskIds.isEmpty()) {
                                keyTaskIds.remove(contextHashCode);
                            }
                        }
                    }
                    poolTask.getLifecycle().release();
                }
            }
            return poolTask;
        }
    }

    PoolTask getTask(int taskId) {
        synchronized (lock) {
            return tasksById.get(taskId);
        }
    }

    private List<Integer> getTaskGroupIds(int hashCode) {
        synchronized (lock) {
            Set<Integer> taskIds = keyTaskIds.get(hashCode);
            if (taskIds != null) {
                // Returns a copy so callers can iterate and call back into the manager without
                // holding lock.
                List<Integer> result = new ArrayList<>();
                result.addAll(taskIds);
                return result;
            }
            return null;
        }
    }

    private PoolTask putTask(int taskId, PoolTask poolTask) {
        synchronized (lock) {
            // An existing entry for the id is overwritten; dispatchTask relies on this to swap in
            // the wrapped copy.
            tasksById.put(taskId, poolTask);
            if (poolTask.getLifecycle() != null) {
                int contextHashCode = poolTask.getLifecycle().getContextHash();
                if (contextHashCode != 0) {
                    Set<Integer> taskIds = keyTaskIds.get(contextHashCode);
                    if (taskIds == null) {
                        taskIds = new HashSet<>();
                        keyTaskIds.put(contextHashCode, taskIds);
                    }
                    taskIds.add(taskId);
                }
            }
            return poolTask;
        }
    }

    private void addToGroup(int group, int taskId) {
        synchronized (groupTaskIds) {
            Set<Integer> taskIds = groupTaskIds.get(group);
            if (taskIds == null) {
                taskIds = new HashSet<>();
                groupTaskIds.put(group, taskIds);
            }
            taskIds.add(taskId);
        }
    }

    private List<Integer> getGroupTaskIds(int group) {
        synchronized (groupTaskIds) {
            Set<Integer> taskIds = groupTaskIds.get(group);
            if (taskIds != null) {
                return new ArrayList<>(taskIds);
            }
            return null;
        }
    }

    boolean removeFromGroup(int group, int taskId) {
        synchronized (groupTaskIds) {
            Set<Integer> taskIds = groupTaskIds.get(group);
            if (taskIds != null) {
                boolean found = taskIds.remove(Integer.valueOf(taskId));
                if (taskIds.isEmpty()) {
                    groupTaskIds.remove(group);
                }
                return found;
            }
            return false;
        }
    }

    void addToExclusive(int group, int taskId) {
        synchronized (exclusiveTaskIds) {
            Set<Integer> taskIds = exclusiveTaskIds.get(group);
            if (taskIds == null) {
                taskIds = new HashSet<>();
                exclusiveTaskIds.put(group, taskIds);
            }
            taskIds.add(taskId);
        }
    }

    private boolean hasExclusive(int group) {
        synchronized (exclusiveTaskIds) {
            return exclusiveTaskIds.get(group) != null;
        }
    }

    final boolean removeFromExclusive(int group, int taskId) {
        synchronized (exclusiveTaskIds) {
            Set<Integer> taskIds = exclusiveTaskIds.get(group);
            if (taskIds != null) {
                boolean found = taskIds.remove(Integer.valueOf(taskId));
                if (taskIds.isEmpty()) {
                    exclusiveTaskIds.remove(group);
                }
                return found;
            }
            return false;
        }
    }

    private void enqueueQueued(PoolTask poolTask) {
        synchronized (queuesByKey) {
            PriorityBlockingQueue<PrioritizedFutureTask> queue =
                    queuesByKey.get(poolTask.getMsgCode());
            if (queue == null) {
                queue = new PriorityBlockingQueue<>();
                queuesByKey.put(poolTask.getMsgCode(), queue);
            }
            PrioritizedFutureTask futureTask;
            // The cast relies on dispatchTask having already replaced a plain runnable with its
            // PrioritizedFutureTask.
            if (poolTask.getRunnable() != null) {
                futureTask = (PrioritizedFutureTask) poolTask.getRunnable();
            } else {
                futureTask = poolTask.getTaskRunnable().getFuture();
            }
            // contains compares FutureTask identity, so the same task is never parked twice.
            if (!queue.contains(futureTask)) {
                queue.add(futureTask);
            }
        }
    }

    boolean removeFromQueue(PoolTask poolTask) {
        // Only ALONE_EXECUTE tasks are parked, so other types return false without locking.
        if (!poolTask.hasMsgCode() || poolTask.getMsgType() != TaskType.ALONE_EXECUTE) {
            return false;
        }
        synchronized (queuesByKey) {
            PriorityBlockingQueue<PrioritizedFutureTask> queue =
                    queuesByKey.get(poolTask.getMsgCode());
            if (queue == null) {
                return false;
            }
            return queue.remove(poolTask.getRunnable() != null ?
                    (PrioritizedFutureTask) poolTask.getRunnable() :
                    poolTask.getTaskRunnable().getFuture());
        }
    }

    private PoolTask pollQueued(int group) {
        synchronized (queuesByKey) {
            PriorityBlockingQueue<PrioritizedFutureTask> queue =
                    queuesByKey.get(group);
            if (queue != null) {
                // poll takes the smallest by compareOrder, so HIGH comes before NORMAL, and NORMAL
                // before LOW.
                PrioritizedFutureTask futureTask = queue.poll();
                if (queue.isEmpty()) {
                    queuesByKey.remove(group);
                }
                if (futureTask != null) {
                    // The future is mapped back to its registry entry by id; the result is null if
                    // the task was released meanwhile.
                    return getTask(futureTask.getTaskId());
                }
            }
        }
        return null;
    }

    private boolean tryExecuteAlone(PoolTask poolTask) {
        // Parks only while some task of this code holds the exclusive set; otherwise the
        // ALONE_EXECUTE task goes straight to the executor.
        if (poolTask.hasMsgCode() && poolTask.getMsgType() == TaskType.ALONE_EXECUTE &&
                hasExclusive(poolTask.getMsgCode())) {
            enqueueQueued(poolTask);
            return true;
        }
        return false;
    }

    void drainQueue(PoolTask poolTask) {
        if (poolTask.hasMsgCode()) {
            int msgCode = poolTask.getMsgCode();
            // Starts at most one parked task, and only when no hold remains. That task takes the
            // hold itself once shouldDefer lets it start.
            if (!hasExclusive(msgCode)) {
                PoolTask queued = pollQueued(msgCode);
                if (queued != null) {
                    submitToPool(queued);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyActivityState(int hashCode, int state) {
        // Ids are copied under lock, then each task is looked up again in case it was released in
        // between.
        List<Integer> taskIds = getTaskGroupIds(hashCode);
        if (taskIds != null) {
            for (Integer taskId : taskIds) {
                PoolTask poolTask = getTask(taskId);
                if (poolTask != null) {
                    poolTask.getLifecycle().setActivityState(state);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handleTaskState(PoolTask poolTask) {
        if (poolTask == null || poolTask.getLifecycle() == null) return;
        // Lifecycle value 1 resumes the task, 2 pauses it and 4 cancels it; any other value leaves
        // it as it is.
        switch (poolTask.getLifecycle().getPriority()) {
            case 1:
                // A state-3 task was never dispatched, so it goes through dispatchTask. A state-4
                // task is resubmitted, which undoes a pause from value 2.
                if (poolTask.getCurrentPriority() == 3) {
                    dispatchTask(poolTask);
                } else if (poolTask.getCurrentPriority() == 4) {
                    submitToPool(poolTask);
                }
                break;
            case 2:
                synchronized (lock) {
                    // Only a task at state 4 is pulled from the executor queue and the per-code
                    // queue. It stays registered at state 4, so value 1 can resubmit it.
                    if (poolTask.getCurrentPriority() == 4) {
                        PoolTask task = getTask(poolTask.getTaskId());
                        if (task != null) {
                            if (task.getRunnable() instanceof PrioritizedFutureTask) {
                                executor.remove(task.getRunnable());
                            } else if (task.getTaskRunnable() != null) {
                                executor.remove(task.getTaskRunnable().getFuture());
                            }
                            removeFromQueue(poolTask);
                        }
                    }
                }
                break;
            case 4:
                cancelTask(poolTask.getTaskId());
                break;
        }
    }

    /**
     * Each lifecycle event sends its own bit value to the activity's tasks: created 1, started 2,
     * resumed 4, paused 8, stopped 16, destroyed 32.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        notifyActivityState(activity.hashCode(), 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        notifyActivityState(activity.hashCode(), 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyActivityState(activity.hashCode(), 4);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyActivityState(activity.hashCode(), 8);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        notifyActivityState(activity.hashCode(), 16);
    }

    /**
     * Saving instance state sends nothing to tasks.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Tasks are told of the destruction before HttpClient4.trimDiskCache receives the same
        // hash.
        notifyActivityState(activity.hashCode(), 32);
        HttpClient4.trimDiskCache(activity.hashCode());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isLogicThread() {
        // True only on a thread whose name is exactly "QBTP-Logic".
        return ("QBTP-" + "Logic").equals(Thread.currentThread().getName());
    }

    public static void assertMainThread() {
        // Checked only when Java assertions are enabled; otherwise this call does nothing.
        assert (isMainThread());
    }
}
