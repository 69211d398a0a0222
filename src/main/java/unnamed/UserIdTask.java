/*
 * Saves the user id under "uid" in the app key's PrefsStore, where the HostAnalyzer constructor
 * reads it for A/B setup, and sends it to HeaderManager as the "u" field.
 */
package unnamed;

import android.content.Context;

class UserIdTask extends BaseTask {
	final String userId;

	UserIdTask(HostAnalyzer analyzer, boolean wait, String userId) {
		super(wait);
		this.analyzer = analyzer;
		this.userId = userId;
	};

	final HostAnalyzer analyzer;

	@Override
	public void runTask() {
		// The config's context falls back to ReportConfig's application context when it is null.
		final Context context = analyzer.config.getContext();
		analyzer.getStorage().putValue(context, "uid", userId);
		HeaderManager.updateField(context, analyzer.config.getAppKey(), "u", userId);
	}
}
