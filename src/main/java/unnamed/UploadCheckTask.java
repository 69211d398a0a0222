/*
 * Decides, on a network or screen event, whether to start reporting. It does nothing unless
 * TimeCache reports StartDate as the same day. If LastSendDate is also the same day, it waits one
 * second and starts reporting when StoreFacade is not ready. Otherwise it starts an immediate
 * report only when the last submit failed and the uploading flag is clear.
 */
package unnamed;

class UploadCheckTask extends BaseTask {
	final ConnectivityListener listener;

	UploadCheckTask(ConnectivityListener listener, boolean wait) {
		super(wait);
		this.listener = listener;
	};

	@Override
	public void runTask() {

		final String appKey = CommonUtil.getAppKey(listener.context);
		if (!TimeCache.isSameDay(listener.context, appKey, CacheKey.StartDate.name())) {
			return;
		}
		if (TimeCache.isSameDay(listener.context, appKey, CacheKey.LastSendDate.name())) {
			try {
				// A one-second pause before checking the store.
				Thread.sleep(1000);
				if (!StoreFacade.isReady(listener.context)) {
					CommonUtil.logDebug("HostAnalyzer", "has data, starting...");
					CommonUtil.startReporting(listener.context, false);
				}
			} catch (Throwable e) {}
		} else {
			if (ReportManager.lastSubmitFailed) {
				CommonUtil.logDebug("HostAnalyzer", "立即上报");
				// The flag stays set only while startReporting runs, then is cleared.
				if (!HostAnalyzer.uploading) {
					HostAnalyzer.uploading = true;
					CommonUtil.startReporting(listener.context, true);
					HostAnalyzer.uploading = false;
				}
			}
		}
	}
}
