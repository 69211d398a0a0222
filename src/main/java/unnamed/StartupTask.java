/*
 * Queued once per analyzer by HostAnalyzer.init with wait false. It registers the connectivity
 * listener, initializes ReportConfig, then fetches the control config for the current app key. The
 * fetch has its own catch, so its failure is logged on its own after the first two steps have run.
 */
package unnamed;

import android.content.Context;

class StartupTask extends BaseTask {
	final Context context;
	final HostAnalyzer analyzer;

	StartupTask(HostAnalyzer analyzer, boolean wait, Context context) {
		super(wait);
		this.analyzer = analyzer;
		this.context = context;
	};

	@Override
	public void runTask() {
		try {
			HostAnalyzer.startListener(context);
			ReportConfig.init(context);
			try {
				ControlConfig.fetchConfig(context, CommonUtil.getAppKey(context));
			} catch (Throwable e) {
				CommonUtil.logError("HostAnalyzer", "", e);
			}
		} catch (Throwable e) {
			CommonUtil.logError("HostAnalyzer", "", e);
		}
	};
}
