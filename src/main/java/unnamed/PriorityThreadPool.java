/*
 * Runs PrioritizedFutureTasks on three kinds of lane: logic-lane tasks are queued for one
 * background HandlerThread, main-lane tasks for the main looper, and all other tasks run on the
 * executor's own threads under a total cap and a per-lane cap for LIGHT, MIDDLE and HEAVY. Tasks
 * over a cap wait in waitingQueue. Each time an executor task finishes, afterExecute pulls the
 * next waiting task whose lane has room and enqueues it again. An optional GroupLimitListener is
 * asked, by task id, whether to defer a task, and it is told when each task finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadPool extends ThreadPoolExecutor {

    private static final Object MAIN_LOCK = new Object();
    private static final Object WORKER_LOCK = new Object();

    /**
     * Tasks handed to the executor and not yet finished; its size is checked against maxThreads,
     * and every add or remove also moves the matching lane counter under this deque's monitor.
     */
    private final Deque<PrioritizedFutureTask> pendingTasks = new ArrayDeque<>();
    /**
     * Tasks held back because the total or their lane was at its cap; afterExecute draws from it.
     */
    private BlockingQueue<Runnable> waitingQueue;

    /**
     * Cap on tasks running at once on executor threads, taken from maxPoolSize rather than passed
     * to the superclass.
     */
    private int maxThreads = 0;

    private int lightLimit;
    private int middleLimit;
    private int heavyLimit;

    /**
     * Running-task counts per lane, changed only in addPending and removePending.
     */
    private AtomicInteger lightCount = new AtomicInteger(0);
    private AtomicInteger middleCount = new AtomicInteger(0);
    private AtomicInteger heavyCount = new AtomicInteger(0);

    private GroupLimitListener listener;
    private Handler mainHandler;
    private Handler workerHandler;

    AtomicBoolean workerRunning = new AtomicBoolean(false);
    AtomicBoolean mainRunning = new AtomicBoolean(false);
    BlockingQueue<Runnable> workerQueue;
    BlockingQueue<Runnable> mainQueue;
    /**
     * Scratch queue for tasks that pollNext skipped because their lane was full;
     * refillFromDeferred empties it back into waitingQueue on each call.
     */
    private BlockingQueue<Runnable> deferredQueue;

    public PriorityThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime,
                              TimeUnit unit, BlockingQueue<Runnable> waitingQueue, ThreadFactory threadFactory) {
        // The superclass gets an unbounded thread maximum and a SynchronousQueue, which holds no
        // tasks, so each super.execute hands its task to a thread at once; throttling happens in
        // enqueue instead.
        super(corePoolSize, Integer.MAX_VALUE, keepAliveTime, unit, new SynchronousQueue<Runnable>(), threadFactory);
        if(waitingQueue == null) throw new NullPointerException();

        this.waitingQueue = waitingQueue;
        workerQueue = new PriorityBlockingQueue<>();
        mainQueue = new PriorityBlockingQueue<>();
        deferredQueue = new PriorityBlockingQueue<>();

        this.maxThreads = maxPoolSize;
        // Each lane may at first use the whole cap.
        lightLimit = maxPoolSize;
        middleLimit = maxPoolSize;
        heavyLimit = maxPoolSize;
    }

    public void setListener(GroupLimitListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps to 1..maxThreads: with maxThreads 4, 0 becomes 1 and 9 becomes 4.
     */
    public void setLightLimit(int limit) { lightLimit = Math.max(1, Math.min(maxThreads, limit)); }

    public void setMiddleLimit(int limit) { middleLimit = Math.max(1, Math.min(maxThreads, limit)); }

    public void setHeavyLimit(int limit) { heavyLimit = Math.max(1, Math.min(maxThreads, limit)); }

    private int getPendingCount() {
        synchronized (pendingTasks) {
            return pendingTasks.size();
        }
    }

    private boolean addPending(PrioritizedFutureTask task) {
        synchronized (pendingTasks) {
            if(pendingTasks.add(task)) {
                AtomicInteger counter = counterFor(task);
                if(counter != null) {
                    counter.incrementAndGet();
                }
                return true;
            }
            return false;
        }
    }

    private boolean removePending(PrioritizedFutureTask task) {
        synchronized (pendingTasks) {
            if(pendingTasks.remove(task)) {
                AtomicInteger counter = counterFor(task);
                if(counter != null) {
                    counter.decrementAndGet();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Lanes other than LIGHT, MIDDLE and HEAVY are limited only by the total cap.
     */
    private int limitFor(PrioritizedFutureTask task) {
        switch(task.getLane()) {
            case LIGHT:
                return lightLimit;
            case MIDDLE:
                return middleLimit;
            case HEAVY:
                return heavyLimit;
            default:
                return maxThreads;
        }
    }

    /**
     * Returns null for other lanes, so they are never counted and pollNext always releases them.
     */
    private AtomicInteger counterFor(PrioritizedFutureTask task) {
        switch(task.getLane()) {
            case LIGHT:
                return lightCount;
            case MIDDLE:
                return middleCount;
            case HEAVY:
                return heavyCount;
            default:
                return null;
        }
    }

    /**
     * Created lazily under MAIN_LOCK, with a second null check, so only one handler is built on
     * the main looper.
     */
    private Handler getMainHandler() {
        if(mainHandler == null) {
            synchronized (MAIN_LOCK) {
                if(mainHandler == null) {
                    mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private Handler getWorkerHandler() {
        if(workerHandler == null) {
            synchronized (WORKER_LOCK) {
                if(workerHandler == null) {
                    // A single background-priority thread, so logic-lane tasks run one at a time
                    // in the queue's priority order.
                    HandlerThread thread = new HandlerThread("QBTP-Logic", Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    workerHandler = new WorkerThreadHandler(this, thread.getLooper());
                }
            }
        }
        return workerHandler;
    }

    @Override
    public void execute(Runnable command) {
        // Only PrioritizedFutureTask commands are routed; any other Runnable is not run.
        if(command instanceof PrioritizedFutureTask) {
            enqueue((PrioritizedFutureTask)command);
        }
    }

    public boolean enqueue(PrioritizedFutureTask task) {
        // Each logic or main task posts one what-0 message, and each message makes its handler
        // poll and run one task.
        if(task.isLogicLane()) {
            synchronized (WORKER_LOCK) {
                workerQueue.add(task);
                getWorkerHandler().sendMessage(getWorkerHandler().obtainMessage(0, null));
            }
        } else if(task.isMainLane()) {
            synchronized (MAIN_LOCK) {
                mainQueue.add(task);
                getMainHandler().sendMessage(getMainHandler().obtainMessage(0, null));
            }
        } else {
            int limit = limitFor(task);
            AtomicInteger counter = counterFor(task);
            // Example: maxThreads 4, heavyLimit 2 and two heavy tasks pending, so a third heavy
            // task waits even though only two slots are in use.
            if (getPendingCount() >= maxThreads || (counter != null && limit <= counter.get())) {
                waitingQueue.add(task);
            } else {
                // A task the listener defers here makes enqueue return false without being stored
                // in any queue.
                if (!shouldDefer(task.getTaskId())) {
                    addPending(task);
                    super.execute(task);
                } else {
                    return false;
                }
            }
        }
        // Also true when the task was only parked in waitingQueue.
        return true;
    }

    /**
     * Starts the task on the main thread only; from any other thread it posts a DispatchRunnable
     * that calls back in here on the main looper. A posted Runnable runs as a handler callback,
     * not through handleMessage, so it takes nothing from mainQueue.
     */
    public void dispatch(BackgroundTask2 backgroundTask) {
        if(isOnMainThread()) {
            backgroundTask.start();
            enqueue(backgroundTask.getFuture());
        } else {
            getMainHandler().post(new DispatchRunnable(this, backgroundTask));
        }
    }

    @Override
    public boolean remove(Runnable task) {
        // A lane queue is searched only once its handler exists; a task found there is removed
        // before it runs.
        if(workerHandler != null && ((PrioritizedFutureTask)task).isLogicLane()) {
            if(workerQueue.remove(task)) {
                return true;
            }
        } else if(mainHandler != null && ((PrioritizedFutureTask)task).isMainLane()) {
            if(mainQueue.remove(task)) {
                return true;
            }
        }
        // The non-short-circuit | removes the task from waitingQueue even when the superclass also
        // reports a removal.
        return super.remove(task) | waitingQueue.remove(task);
    }

    boolean shouldDeferWorker(Runnable runnable) {
        return shouldDefer(((PrioritizedFutureTask)runnable).getTaskId());
    }

    /**
     * Runs on the logic thread after each task. It reports the id released, then drops queued
     * messages if nothing is left, or posts one if tasks remain and no message is pending, so the
     * chain continues.
     */
    final void onWorkerDone(Runnable runnable, Throwable t) {
        notifyGroupReleased(((PrioritizedFutureTask)runnable).getTaskId());
        synchronized (WORKER_LOCK) {
            if(workerQueue.isEmpty()) {
                getWorkerHandler().removeMessages(0);
            } else if(!getWorkerHandler().hasMessages(0)) {
                getWorkerHandler().sendMessage(getWorkerHandler().obtainMessage(0, null));
            }
        }
    }

    boolean shouldDeferMain(Runnable runnable) {
        return shouldDefer(((PrioritizedFutureTask)runnable).getTaskId());
    }

    /**
     * Same as onWorkerDone, for the main lane and mainQueue.
     */
    final void onMainDone(Runnable runnable, Throwable t) {
        notifyGroupReleased(((PrioritizedFutureTask)runnable).getTaskId());
        synchronized (MAIN_LOCK) {
            if(mainQueue.isEmpty()) {
                getMainHandler().removeMessages(0);
            } else if(!getMainHandler().hasMessages(0)) {
                getMainHandler().sendMessage(getMainHandler().obtainMessage(0, null));
            }
        }
    }

    /* Called before a task is executed */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    /* Called after a task is finished */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Frees the task's slot and lane count before a replacement is looked for.
        removePending((PrioritizedFutureTask)r);
        notifyGroupReleased(((PrioritizedFutureTask)r).getTaskId());
        // Tries waiting tasks in turn until enqueue accepts one; a task the listener defers is not
        // put back, and the loop moves on to the next.
        for(Runnable runnable = refillFromDeferred(); runnable != null; runnable = refillFromDeferred()) {
            if(enqueue((PrioritizedFutureTask)runnable)) {
                break;
            }
        }
    }

    /**
     * Synchronized so two finishing threads cannot interleave polling with the move back of
     * deferredQueue. It returns the first waiting task whose lane has room, or null, and skipped
     * tasks go back to waitingQueue.
     */
    private synchronized Runnable refillFromDeferred() {
        Runnable r = pollNext();
        waitingQueue.addAll(deferredQueue);
        deferredQueue.clear();
        return r;
    }

    /**
     * Recurses once per skipped task: if the queue yields heavy, heavy, light with the heavy lane
     * full, both heavy tasks go to deferredQueue and the light one is returned.
     */
    private Runnable pollNext() {
        Runnable r = waitingQueue.poll();
        if(r == null) {
            return null;
        } else {
            int limit = limitFor((PrioritizedFutureTask) r);
            AtomicInteger counter = counterFor((PrioritizedFutureTask) r);
            if (counter == null || limit > counter.get()) {
                return r;
            } else {
                deferredQueue.add(r);
                return pollNext();
            }
        }
    }

    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void notifyGroupReleased(int issueId) {
        if(listener != null) {
            listener.onGroupReleased(issueId);
        }
    }

    /**
     * With no listener, nothing is deferred.
     */
    private boolean shouldDefer(int issueId) {
        return listener != null && listener.shouldDefer(issueId);
    }

}
