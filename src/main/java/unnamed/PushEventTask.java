/*
 * Builds a push event under the __DC_PUSH__ category and tries to send it in real time, falling
 * back to local storage. It stops early unless flag 16 is set in the server limit items, and while
 * reporting is paused it only stores the event. Errors are reported as dcsdk type 2 errors and
 * logged.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

final class PushEventTask extends BaseTask {
    final long pushType;
    final long timestamp;
    final String eventName;
    final HashMap params;
    final Context context;

    PushEventTask(boolean async, Context context, String eventName, HashMap params, long timestamp, long type) {
        super(async);
        this.context = context;
        this.eventName = eventName;
        this.params = params;
        this.timestamp = timestamp;
        this.pushType = type;
    }

    @Override
    public void runTask() {
        try {
            if(!ControlConfig.getLimitItems(this.context).hasFlag(16)) {
                return;
            }

            JSONObject event =  ReportJson.buildAbTestEvent(this.context, this.eventName, "__DC_PUSH__", null,this. params, "1", null, this.timestamp);
            CommonUtil.logDebug("Event", event.toString(1));
            if(SdkSettings.isPaused()) {
                StoreFacade.saveEvent(this.context, this.eventName, event, false, Config.DataLevel.L5);
                return;
            }

            // pushType 1 or 3 passes 1, and anything else passes 0. saveEvent ignores 0, so the
            // header keeps its default type 1 in both cases.
            boolean realTime = this.pushType==1 || this.pushType==3;
            boolean sent =  EventReporter.saveEvent(this.context, this.eventName, "event", event, null, realTime?1:0);
            // A failed send is stored locally unless SDK feature 2 is on. The stored copy is saved
            // at level L5 without immediate upload.
            if(!sent && !SdkSettings.hasFeature(2)) {
                CommonUtil.logDebug("Event", "发送失败，加入本地缓存");
                StoreFacade.saveEvent(this.context, this.eventName, event, false, Config.DataLevel.L5);
            }
        } catch (Throwable e) {
            CrashHandler2.reportError(this.context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("Event", "", e);
        }

    }
}
