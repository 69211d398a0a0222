/*
 * Reacts to connectivity and screen events from ConnectionEvents. On a connectivity change or
 * screen-on with a network available, it queues an UploadCheckTask on HostAnalyzer's shared
 * executor; screen-off does nothing. The stored context is what that task uses to look up the app
 * key and its date caches.
 */
package unnamed;

import android.content.Context;

final class ConnectivityListener implements ConnectionListener {
	/**
	 * Read by UploadCheckTask, which holds this listener rather than a context of its own.
	 */
	final Context context;

	ConnectivityListener(Context context) {
		this.context = context;
	}

	@Override
	public void onConnectivityChanged(boolean networkIsAvailable, int networkClass) {
		try {
			CommonUtil.logDebug("HostAnalyzer", "onConnectivityChanged:networkIsAvailable=" + networkIsAvailable
					+ ",networkClass=" + networkClass);
			// Nothing is scheduled while the network is down; networkClass is only logged.
			if (networkIsAvailable) {
				checkUpload();
			}
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onConnectivityChanged", e);
		}
	}

	@Override
	public void onScreenOn(boolean networkIsAvailable, int networkClass) {
		try {
			CommonUtil.logDebug("HostAnalyzer", "onScreenOn:networkIsAvailable=" + networkIsAvailable + ",networkClass="
					+ networkClass);
			if (networkIsAvailable) {
				checkUpload();
			}
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "onScreenOn", e);
		}
	}

	private void checkUpload() {
		// wait is false, so the check runs at once even if no app key is set yet.
		UploadCheckTask task = new UploadCheckTask(this, false);
		HostAnalyzer.executor.execute(task);
	}

	@Override
	public void onScreenOff(boolean networkIsAvailable, int networkClass) {

	}
}
