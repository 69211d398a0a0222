package unnamed;

public class LoadRequest {
    private ClusterLoadTask task;
    private LoadCallback callback;
    private Object[] args = null;
    private int type;

    public LoadRequest(int type, Object... args) {
        this.type = type;
        // Arguments are copied into a new array; with none, args stays null and the load task
        // returns null.
        int i = args.length;
        if (i > 0) {
            this.args = new Object[i];
            System.arraycopy(args, 0, this.args, 0, i);
        }
    }

    public Object[] getArgs() {
        return this.args;
    }

    public int getType() {
        return this.type;
    }

    public boolean execute() {
        boolean bool;
        // Without a network only a toast shows and false returns; no task is created.
        if (!NetworkUtils.isNetworkAvailable(AppContext.appContext)) {
            ToastManager.getInstance().showToast(AppContext.appContext, 2131297255);
            bool = false;
        } else {
            this.task = new ClusterLoadTask(this);
            ThreadPoolManager.getInstance().postTaskRunnable(this.task);
            bool = true;
        }
        return bool;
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
