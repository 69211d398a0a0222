/*
 * Captures every argument of one event report at construction. When run, it forwards them
 * unchanged to ContentStorer.dispatch, so the dispatch happens on whatever thread executes the
 * task.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.AnyType;
import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

final class EventReportTask extends BaseTask {

    final Context context;
    final String appKey;
    final AnyType anyType;
    final String eventName;
    final JSONObject data;
    final DataLevel level;
    final boolean appendSess;
    final boolean appendKeyEvent;

    EventReportTask(boolean sendAppId, Context c, String key, AnyType type, String name, JSONObject param,
                    DataLevel l, boolean appendSession, boolean sendKeyEvent) {
        super(sendAppId);
        context = c;
        appKey = key;
        anyType = type;
        eventName = name;
        data = param;
        level = l;
        appendSess = appendSession;
        appendKeyEvent = sendKeyEvent;
    }

    @Override
    public void runTask() {

        // Any failure from dispatch is caught and dropped, so an error never leaves the executing
        // thread.
        try {
            ContentStorer.dispatch(context, appKey, anyType, eventName, data, level, appendSess, appendKeyEvent);
        } catch (Throwable e) {

        }
    }
}
