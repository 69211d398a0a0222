/*
 * Stores one extra header tag for an app key in two places: the per-app PrefsStore and
 * HeaderManager. It is queued by setExtraTag without waiting for an app key.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.ExtraTagIndex;

class ExtraTagTask extends BaseTask {

	final String value;
	final ExtraTagIndex index;
	final Context context;
	final HostAnalyzer analyzer;

	ExtraTagTask(HostAnalyzer analyzer, boolean wait, ExtraTagIndex idx, Context context, String value) {
		super(wait);
		this.analyzer = analyzer;
		this.index = idx;
		this.context = context;
		this.value = value;
	};

	@Override
	public void runTask() {
		// The storage key is 1-based by enum position: the first ExtraTagIndex constant writes
		// "header_ext_tag1", the third writes "header_ext_tag3".
		String name = "header_ext_tag" + String.valueOf(index.ordinal() + 1);
		analyzer.getStorage().putValue(context, name, value);
		HeaderManager.putExtraTag(context, analyzer.config.getAppKey(), value, index, null);
	}
}
