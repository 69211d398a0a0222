/*
 * Executor task queued by HostAnalyzer.endSession. It records the session end time in
 * SessionManager2, then calls postSessionInfo with the start, end and elapsed duration captured at
 * pause time. Its own failures are not logged; when bit 2 of the feedback mask is set, they are
 * posted as an event.
 */
package unnamed;

import android.content.Context;

class PauseTask extends BaseTask {
	final Context context;
	final HostAnalyzer analyzer;
	final long endTime;
	final String pageName;
	final long startTime;
	final long duration;

	PauseTask(HostAnalyzer analyzer, boolean wait, Context context, long endTime, String pageName, long startTime,
			long duration) {
		super(wait);
		this.analyzer = analyzer;
		this.context = context;
		this.endTime = endTime;
		this.pageName = pageName;
		this.startTime = startTime;
		this.duration = duration;
	};

	@Override
	public void runTask() {
		try {
			SessionManager2.setSessionSaveTime(context, analyzer.config.getAppKey(), endTime);
			// postSessionInfo catches its own errors, so failures there never reach this catch.
			analyzer.postSessionInfo(context, pageName, startTime, endTime, duration);
		} catch (Throwable e) {
			long feedback = ControlConfig.getFeedback(context);
			if (CommonUtil.isBitSet(feedback, 2)) {
				analyzer.postEvent(context, CommonUtil.getStackTraceString(e), "dcsdk");
			}
		}
	};
}
