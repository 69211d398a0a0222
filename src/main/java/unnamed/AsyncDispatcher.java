/*
 * Routes a key and value to the abstract deliver method, either inline or by posting a task to
 * ThreadPoolManager, according to a mode chosen through the use methods. Each posted task later
 * calls deliver with the same pair. Cancel sets the done flag and hands the last kept task token
 * back to the pool, so isDone reports whether cancel has run.
 */
package unnamed;

abstract class AsyncDispatcher<L, T> {
    // 0 = deliver directly, 1 = queued, 2 = main thread, 3 = background
    private int mode	= 0;
    private boolean done	= false;
    /**
     * Token from the most recent post, zero while nothing has been posted; each post overwrites
     * it, so cancel reaches only the latest task.
     */
    private int taskToken	= 0;

    boolean isSync() {
        return mode == 0;
    }

    /**
     * The unchecked cast lets callers chain into whichever subtype they assign to; mode is read at
     * dispatch time, so it must be set before dispatch.
     */
    public <C extends AsyncDispatcher> C useMainThread() {
        mode	= 2;
        return (C)this;
    }

    public <C extends AsyncDispatcher> C useQueue() {
        mode	= 1;
        return (C)this;
    }

    public <C extends AsyncDispatcher> C useBackground() {
        mode	= 3;
        return (C)this;
    }

    public boolean isDone() {
        return done;
    }

    public void cancel() {
        done		= true;
        if (taskToken != 0) {
            ThreadPoolManager.getInstance().cancelTask(taskToken);
        }
    }

    public void dispatch(final L key, final T value) {
        switch (mode) {
            case 1:
                taskToken 	= ThreadPoolManager.getInstance().enqueueQueued(new SerialTask(this, key, value));
                break;
            case 2:
                // When already on the main thread the pair is delivered inline and taskToken keeps
                // its earlier value.
                if (!ThreadPoolManager.isMainThread()) {
                    taskToken = ThreadPoolManager.getInstance().postMain(new MainThreadTask(this, key, value));
                } else {
                    deliver(key, value);
                }
                break;
            case 3:
                if (!ThreadPoolManager.isLogicThread()) {
                    taskToken 	= ThreadPoolManager.getInstance().postLogic(new BackgroundTask(this, key, value));
                } else {
                    deliver(key, value);
                }
                break;
            default:
                deliver(key, value);
        }
    }

    protected abstract void deliver(final L key, final T value);

}
