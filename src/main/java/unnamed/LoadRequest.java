/*
 * Describes a sync job by type and arguments, and launches it. execute checks the network, then
 * posts a new ClusterLoadTask to the shared thread pool. That task reports back through
 * notifyStart and notifyResult to the optional callback, so the callback should be set before
 * execute is called.
 */
package unnamed;

public class LoadRequest {
    private ClusterLoadTask task;
    private LoadCallback callback;
    /**
     * Stays null when no arguments are given, which the load task turns into a null result.
     */
    private Object[] args = null;
    private int type;

    public LoadRequest(int type, Object... args) {
        this.type = type;
        int count = args.length;
        if (count > 0) {
            this.args = new Object[count];
            // The varargs array is copied, so later changes to the caller's array do not reach
            // this request.
            System.arraycopy(args, 0, this.args, 0, count);
        }
    }

    public Object[] getArgs() {
        return this.args;
    }

    public int getType() {
        return this.type;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public boolean execute() {
        boolean started;
        // Without a network, a toast is shown and no task is created, so the callback is never
        // called for this attempt.
        if (!NetworkUtils.isNetworkAvailable(AppContext.appContext)) {
            ToastManager.getInstance().showToast(AppContext.appContext, R.string.string_7f0903e7);
            started = false;
        } else {
            this.task = new ClusterLoadTask(this);
            ThreadPoolManager.getInstance().postTaskRunnable(this.task);
            started = true;
        }
        return started;
    }

    public void notifyStart() {
        if (this.callback != null)
            this.callback.onStart();
    }

    public void notifyResult(SyncResult result) {
        if (this.callback != null)
            this.callback.onResult(result);
    }
}
