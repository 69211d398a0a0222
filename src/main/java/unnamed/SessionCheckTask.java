/*
 * Background task queued after a new active-session record is saved: it starts reporting
 * immediately when the network is available, and otherwise sets ReportManager.lastSubmitFailed.
 */
package unnamed;

import android.content.Context;

final class SessionCheckTask extends BaseTask {
	/**
	 * Stored at construction because runTask runs later on an executor thread.
	 */
	final Context appContext;

	SessionCheckTask(boolean reportEvent, Context context) {
		super(reportEvent);
		appContext = context;
	}

	@Override
	public void runTask() {
		try {
			/** 网络可用则立即上报，否则标记上次提交失败 */
			if (CommonUtil.isNetworkAvailable(appContext)) {
				CommonUtil.startReporting(appContext, true);
			} else {
				// With no network nothing is sent now; the flag records that the submit did not
				// happen.
				ReportManager.lastSubmitFailed = true;
			}
		} catch (Throwable e) {
			CrashHandler2.reportError(appContext, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			CommonUtil.logError("GSession", "", e);
		}
	}
}
