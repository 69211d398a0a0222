/*
 * Static entry point for saving analytics records. Each save method looks up an event store for
 * the app key, cached per key in a static map, and forwards the record with a fixed event type
 * such as event, exception or activity; some then check the report policy, which may start
 * reporting at once. The pending-data methods go through a separate default persistent store.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

public class StoreFacade {
    static private HashMap<String, EventStore> storesByName = new HashMap<String, EventStore>();
    static private PersistentStore defaultStore = null;

    static public EventStore getStore(Context ctx, String appkey) {

        if (storesByName.containsKey(appkey)) {
            return storesByName.get(appkey);
        }

        EventStore store = null;
        // The two enum constants differ, so the ReportStore branch runs.
        if (StoreMode.File == StoreMode.Provider) {
            store = StoreProxy.getInstance(ctx); // 本地存储和查询都进行了代理
        } else {
            store = ReportStore.getInstance(ctx);
        }
        storesByName.put(appkey, store);
        return store;
    }

    /**
     * Created on first use from the given context and reused afterwards, whatever context later
     * callers pass.
     */
    static PersistentStore getDefaultStore(Context ctx) {

        if (defaultStore == null) {
            defaultStore = ReportStore.getInstance(ctx); // 默认的是持久化存储器
        }

        return defaultStore;
    }

    static public void saveTerminate(Context ctx, String key, JSONObject obj) {
        getStore(ctx, key).onPageEvent(ctx, key, "terminate", obj, DataLevel.L5);
    }

    static public void saveRecord(Context ctx, String key, JSONObject record, long now, DataLevel level) {
        getStore(ctx, key).onSessionEvent(ctx, key, record, now, level);
    }

    /**
     * flush only decides whether the report policy is checked; the event is stored either way.
     */
    static public void saveEvent(Context ctx, String key, JSONObject obj, boolean flush, DataLevel level) {
        getStore(ctx, key).onPageEvent(ctx, key, "event", obj, level);
        if (flush) {
            checkReportPolicy(ctx);
        }
    }

    static public void saveException(Context ctx, String key, String stacktrace, JSONObject obj, boolean flush) {
        getStore(ctx, key).onEvent(ctx, key, "exception", stacktrace, obj, DataLevel.L5);
        if (flush) {
            checkReportPolicy(ctx);
        }
    }

    /**
     * Activity records always trigger the policy check, unlike events and exceptions.
     */
    static public void saveActivity(Context ctx, String key, String name, JSONObject obj, DataLevel level) {
        getStore(ctx, key).onEvent(ctx, key, "activity", name, obj, level);
        checkReportPolicy(ctx);
    }

    static public boolean isReady(Context ctx) {
        return getDefaultStore(ctx).isAvailable(ctx);
    }

    static public void clearPending(Context ctx) {
        getDefaultStore(ctx).clear(ctx);
    }

    static public byte[] readPending(Context ctx) {
        return getDefaultStore(ctx).loadBytes(ctx);
    }

    static public boolean hasPending(Context ctx) {
        return getDefaultStore(ctx).isEnabled(ctx);
    }

    /**
     * Mode 1 starts reporting immediately and other modes leave the data stored; any error here is
     * only logged, so saving does not fail because of the check.
     */
    static public void checkReportPolicy(Context context) {
        // 上报策略检测，模式为1时立即启动上报
        try {
            int mode = CommonUtil.getLocalReportPolicy(context);
            CommonUtil.logDebug("QHStore", "getReportPolicyMode=" + mode);
            if (mode == 1) {
                CommonUtil.startReporting(context, false);
            }
        } catch (Throwable e) {
            CommonUtil.logError("QHStore", "", e);
        }
    }
}
