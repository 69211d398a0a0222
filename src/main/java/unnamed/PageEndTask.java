/*
 * Executor task that turns one finished page or session interval into a stored record. It first
 * advances the per-app referer and page depth in SessionManager2. When control flag 11 is set and
 * no "activity" sampling is set, it builds the page JSON with ReportJson, adds the global session
 * id and depth from SessionManager, and saves it through StoreFacade at the stored data level,
 * then may start reporting. Failures are logged and, when feedback bit 2 is set, also posted as an
 * event.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.AbTest;
import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

class PageEndTask extends BaseTask {
	final Context context;
	final HostAnalyzer analyzer;
	final String pageName;
	final long duration;
	final long endTime;
	final long startTime;
	final String label;
	final AbTest abTest;
	final JSONObject extra;

	PageEndTask(HostAnalyzer analyzer, boolean wait, Context context, String pageName, long duration, long pStartTime,
			long pEndTime, String label, AbTest abTest, JSONObject extra) {
		super(wait);
		this.analyzer = analyzer;
		this.context = context;
		this.pageName = pageName;
		this.duration = duration;
		this.startTime = pStartTime;
		this.endTime = pEndTime;
		this.label = label;
		this.abTest = abTest;
		this.extra = extra;
	};

	@Override
	public void runTask() {
		try {

			if (!analyzer.started) {
				analyzer.init(context);
			}
			String appKey = analyzer.config.getAppKey();
			// The referer is the previous page; this page then becomes the referer for the next
			// record.
			String referer = SessionManager2.getReferer(context, appKey);
			CommonUtil.logDebug("HostAnalyzer", "referer=" + referer);
			SessionManager2.setReferer(context, appKey, pageName);
			CommonUtil.logDebug("HostAnalyzer", "setReferer=" + pageName);

			// Depth and referer advance even when no record is saved below.
			long pageDepths = SessionManager2.getPageDepths(context, appKey);
			CommonUtil.logDebug("HostAnalyzer", "pageDepths=" + pageDepths);
			SessionManager2.setPageDepths(context, appKey, pageDepths + 1);
			long duration = this.duration;
			if (ControlConfig.getLimitItems(context).hasFlag(11)
					&& ControlConfig.isSamplingUnset(context, "activity")) {
				// The level is written by SdkSettings.setDataLevel, with "L5" as the default. A
				// stored name that is not a DataLevel constant makes valueOf throw, which lands in
				// the catch.
				String dataLevel = analyzer.storage.getString(context, "DataUploadLevel" + DataLevelScope.Page.name(), "L5");
				CommonUtil.logDebug("HostAnalyzer", "Page DataLevel:" + dataLevel);
				JSONObject activityInfo = ReportJson.buildPageEvent(pageName, startTime, endTime, duration, label, referer,
						pageDepths, abTest, extra);
				// "gsid" and "gdepths" come from SessionManager and are separate from the
				// per-app-key SessionManager2 depth inside the record.
				JsonUtil.putExtValue(activityInfo, "gsid", (Object) SessionManager.getSessionId(context));
				long gpagedepths = SessionManager.getPageDepths(context);
				JsonUtil.putExtValue(activityInfo, "gdepths", Long.valueOf(gpagedepths));
				// The global depth advances only when a record is built.
				SessionManager.setPageDepths(context, gpagedepths + 1);
				CommonUtil.logDebug("QHAContentProvider", activityInfo.toString(1));
				StoreFacade.saveActivity(context, appKey, SessionManager2.getSessionId(context, appKey), activityInfo,
						DataLevel.valueOf(dataLevel));
				// Reporting starts only when data is enabled and the network is up; otherwise the
				// record stays in storage.
				if (SdkSettings.isDataEnabled(context) && CommonUtil.isNetworkAvailable(context)) {
					CommonUtil.logDebug("activityInfo", activityInfo.toString());
					CommonUtil.startReporting(context, true);
				}
			} else {
				CommonUtil.logDebug("HostAnalyzer", "ActivityFlag:"
						+ ControlConfig.getLimitItems(context).hasFlag(11) + ",shouldReport:"
						+ ControlConfig.isSamplingUnset(context, "activity"));
			}
		} catch (Throwable e) {
			final long feedback = ControlConfig.getFeedback(context);
			// postEvent queues an EventTask with the stack trace as the event name and "dcsdk" as
			// the label.
			if (CommonUtil.isBitSet(feedback, 2)) {
				analyzer.postEvent(context, CommonUtil.getStackTraceString(e), "dcsdk");
			}
			CommonUtil.logError("HostAnalyzer", "", e);
		}
	};
}
