/*
 * Saves the tag in the app key's PrefsStore and pushes it to HeaderManager's "tag" field. It is
 * queued by setTag without waiting for an app key.
 */
package unnamed;

import android.content.Context;

class TagTask extends BaseTask {
	final Context context;
	final String tag;
	final HostAnalyzer analyzer;

	TagTask(HostAnalyzer analyzer, boolean wait, Context context, String tag) {
		super(wait);
		this.analyzer = analyzer;
		this.context = context;
		this.tag = tag;
	};

	@Override
	public void runTask() {
		analyzer.getStorage().putValue(context, "tag", tag);
		HeaderManager.updateField(context, analyzer.config.getAppKey(), "tag", tag);
	}
}
