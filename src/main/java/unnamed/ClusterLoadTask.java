/*
 * Background task that runs one LoadRequest. It tells the request's callback that it started,
 * performs a frequent-visit sync on the worker thread, then hands the SyncResult to the callback.
 * Types 1 and 2 both call syncFrequents with the LoginState in the first argument, differing only
 * in the boolean flag. Any other type, missing arguments or a thrown exception gives null.
 */
package unnamed;

/**
 * 容器加载数据任务
 * 
 */
public class ClusterLoadTask extends BackgroundTask2<Void, Void, SyncResult> {
	private LoadRequest request;

	public ClusterLoadTask(LoadRequest request) {
		super(new Void[0]);
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		this.request.notifyStart();
		super.onPreExecute();
	}

	@Override
	protected SyncResult doInBackground(Void... params) {
		SyncResult result = null;
		try {
			// Exceptions are swallowed here, so the callback receives null instead of the task
			// failing.
			result = loadFromRequest(new Void[0]);
		} catch (Exception e) {

		}
		return result;
	}

	private SyncResult loadFromRequest(Void... params) {
		SyncResult result = null;
		// Type 1 passes true and type 2 passes false as the flag. For example, new LoadRequest(2,
		// state) syncs with false.
		switch (this.request.getType()) {

		case 1:
			Object[] homeSyncArgs = this.request.getArgs();
			if (homeSyncArgs == null) {
				result = null;
			} else {
				try {
					result = FrequentSync.getInstance(
							(LoginState) homeSyncArgs[0]).syncFrequents(
							(LoginState) homeSyncArgs[0], true);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
			}

			break;
		case 2:
			Object[] syncArgs = this.request.getArgs();
			if (syncArgs == null) {
				result = null;
			} else {
				try {
					result = FrequentSync.getInstance(
							(LoginState) syncArgs[0]).syncFrequents(
							(LoginState) syncArgs[0], false);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
			}
			break;
		default:
			result = null;
			break;
		}
		return result;
	}

	@Override
	protected void onPostExecute(SyncResult result) {
		try {
			// An exception thrown by the callback is swallowed, so the base post-execute step
			// still runs.
			this.request.notifyResult(result);
		} catch (Exception e) { }
		super.onPostExecute(result);
	}
}
