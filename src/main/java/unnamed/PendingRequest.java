/*
 * Carries a request type and a copy of its arguments to a BookmarkSyncTask, and relays that task's
 * finish and events to one optional callback. show starts the task on the thread pool only when
 * the network is available; otherwise it shows a toast and returns false.
 */
package unnamed;

public class PendingRequest {
	private Object[] args = null;
	private int type;
	private PendingRequestCallback callback;
	private BookmarkSyncTask task;

	public PendingRequest(int type, Object... args) {
		this.type = type;
		int count = args.length;
		// With no arguments, args stays null rather than becoming an empty array.
		if (count > 0) {
			this.args = new Object[count];
			System.arraycopy(args, 0, this.args, 0, count);
		}
	}

	public Object[] getArgs() {
		return args;
	}

	public int getType() {
		return type;
	}

	public boolean show() {
		boolean started = false;
		if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
			ToastManager.getInstance().showToast(AppContext.context, R.string.string_7f0903e7);
		} else {
			task = new BookmarkSyncTask(this);
			ThreadPoolManager.getInstance().submitTask(task);
			started = true;
		}
		return started;
	}

	public void setCallback(PendingRequestCallback callback) {
		this.callback = callback;
	}

	public void notifyFinished() {
		if (callback != null) {
			callback.onFinished();
		}
	}

	public void dispatchEvent(SyncState state) {
		if (callback != null) {
			callback.onEvent(state);
		}
	}
}
