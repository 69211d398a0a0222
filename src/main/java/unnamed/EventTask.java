/*
 * Queued by HostAnalyzer.postEvent with wait true, so it can hold an executor thread up to 5 s
 * waiting for an app key. It then passes the event name, label and the config's app key to
 * CrashHandler2.sendErrorReport and logs any failure.
 */
package unnamed;

import android.content.Context;

class EventTask extends BaseTask {
	final HostAnalyzer analyzer;
	final Context context;
	final String name;
	final String label;

	EventTask(HostAnalyzer analyzer, boolean wait, Context applicationContext, String evt, String details) {
		super(wait);
		this.analyzer = analyzer;
		this.context = applicationContext;
		this.name = evt;
		this.label = details;
	};

	@Override
	public void runTask() {
		try {
			CrashHandler2.sendErrorReport(context, analyzer.config.getAppKey(), name, label);
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "", e);
		}
	}

}
