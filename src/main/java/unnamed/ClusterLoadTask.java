package unnamed;

/**
 * 容器加载数据任务
 * 
 */
public class ClusterLoadTask extends BackgroundTask2<Void, Void, SyncResult> {
	private LoadRequest request;

	public ClusterLoadTask(LoadRequest paramLoadRequest) {
		super(new Void[0]);
		this.request = paramLoadRequest;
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
			// Any exception escaping the load becomes a null result, so onPostExecute always
			// reports, possibly null.
			result = loadFromRequest(new Void[0]);
		} catch (Exception e) {

		}
		return result;
	}

	private SyncResult loadFromRequest(Void... params) {
		SyncResult localSyncResult = null;
		// Type 1 syncs with true, type 2 with false; any other type, or no arguments, gives null.
		switch (this.request.getType()) {

		case 1:
			Object[] arrayOfObject2 = this.request.getArgs();
			if (arrayOfObject2 == null) {
				localSyncResult = null;
			} else {
				try {
					// The first argument must be a LoginState; a wrong type is caught below and
					// also gives null.
					localSyncResult = FrequentSync.getInstance(
							(LoginState) arrayOfObject2[0]).syncFrequents(
							(LoginState) arrayOfObject2[0], true);
				} catch (Exception e) {
					e.printStackTrace();
					localSyncResult = null;
				}
			}

			break;
		case 2:
			Object[] arrayOfObject1 = this.request.getArgs();
			if (arrayOfObject1 == null) {
				localSyncResult = null;
			} else {
				try {
					localSyncResult = FrequentSync.getInstance(
							(LoginState) arrayOfObject1[0]).syncFrequents(
							(LoginState) arrayOfObject1[0], false);
				} catch (Exception e) {
					e.printStackTrace();
					localSyncResult = null;
				}
			}
			break;
		default:
			localSyncResult = null;
			break;
		}
		return localSyncResult;
	}

	@Override
	protected void onPostExecute(SyncResult result) {
		try {
			this.request.notifyResult(result);
		} catch (Exception e) { }
		super.onPostExecute(result);
	}
}
