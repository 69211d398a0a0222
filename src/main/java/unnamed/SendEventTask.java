/*
 * The background half of EventReporter.postEvent. It checks the server limit flag and the sampling
 * plan, marks whether the event came from a service, builds the event JSON, stores it, and may
 * start an upload. Any Throwable is reported as a dcsdk error with event type 2 and logged.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import net.qihoo.dc.analytics.Config.AbTest;
import net.qihoo.dc.analytics.Config.DataLevel;
import net.qihoo.dc.analytics.Config.SamplingType;

import org.json.JSONObject;

final class SendEventTask extends BaseTask {
	final StackTraceElement[] stackTrace;
	final String category;
	final SamplingType samplingType;
	final Context context;
	final DataLevel dataLevel;
	final boolean immediate;
	final String eventName;
	final AbTest abTest;
	final long timestamp;
	final String sessionId;
	final Map params;
	final String label;
	final String tag;
	final boolean isService;

	SendEventTask(boolean async, Context context, SamplingType samplingType, boolean isService, StackTraceElement[] stackTrace, String tag, String eventName, String category, String label, Map params, String sessionId, AbTest abTest, long timestamp, boolean immediate, DataLevel dataLevel) {
		super(async);
		this.context = context;
		this.samplingType = samplingType;
		this.isService = isService;
		this.stackTrace = stackTrace;
		this.tag = tag;
		this.eventName = eventName;
		this.category = category;
		this.label = label;
		this.params = params;
		this.sessionId = sessionId;
		this.abTest = abTest;
		this.timestamp = timestamp;
		this.immediate = immediate;
		this.dataLevel = dataLevel;
	}

	@Override
	public void runTask() {
		try {
			if(!ControlConfig.getLimitItems(this.context).hasFlag(16)) {
				return;
			}

			// The event goes on only when isSamplingUnset returns true for this sampling plan's
			// name.
			boolean shouldReport =  ControlConfig.isSamplingUnset(this.context, this.samplingType.name());
			CommonUtil.logDebug("Event", "SamplingPlan:" + this.samplingType.name() + ",shouldReport:" + shouldReport);
			if(shouldReport) {
				// A Service context settles the source at once. Otherwise the stack captured in
				// postEvent is searched, together with the tag and "onEvent".
				boolean fromService = this.isService || CommonUtil.isCalledFromService(null,this. stackTrace,this.tag,"onEvent");
				HeaderManager.markDataSource(this.context,this. eventName, fromService);
				JSONObject event =  ReportJson.buildAbTestEvent(this.context, this.eventName, this.category,this. label, this.params, this.sessionId, this.abTest, this.timestamp);
				CommonUtil.logDebug("Event", event.toString(1));
				// L9 is stored as L5, but it still forces the upload below, whatever the data
				// setting and network state.
				StoreFacade.saveEvent(this.context,this. eventName, event, this.immediate,this. dataLevel == DataLevel.L9?DataLevel.L5:this.dataLevel);
				// Because && binds tighter than ||, this means L9, or else data enabled and a
				// network available.
				if(this.dataLevel == DataLevel.L9 || SdkSettings.isDataEnabled(this.context) && CommonUtil.isNetworkAvailable(this.context)) {
					CommonUtil.startReporting(this.context, true);
				}
			}
		} catch (Throwable e) {
			CrashHandler2.reportError(this.context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			CommonUtil.logError("Event", "", e);
		}
	}
}
