/*
 * Routes event writes between a host-side sender and a local store, while every read and the
 * clearing of pending data go to the local ReportStore. For each write, when
 * SdkSettings.isPaused() returns true the record is handed to HostDataSender first; if that
 * reports failure it is written locally and the network service is started, and when isPaused() is
 * false it is written locally only. getInstance must run before any instance method, since it
 * fills the static stores.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

/**
 * 代理分流
 */

public class StoreProxy implements EventStore, PersistentStore {

    /**
     * Both fields point to the same ReportStore, set by getInstance.
     */
    private static EventStore localStore;
    private static PersistentStore queryStore;

    private static StoreProxy instance;

    public static StoreProxy getInstance(Context context) {
        // The first call's context builds the ReportStore; later contexts are ignored.
        if (instance == null) {
            ReportStore store = ReportStore.getInstance(context);
            localStore = store;
            queryStore = store;
            instance = new StoreProxy();
        }
        return instance;
    }

    @Override
    public void onSessionEvent(Context context, String appkey, JSONObject object, long now, DataLevel level) {
        boolean isSupportSetData = SdkSettings.isPaused();
        if (isSupportSetData) {
            // Session records are sent without a header; the event and page paths below first
            // fetch the session header and send it along.
            boolean isSuc = HostDataSender.sendHeaderData(context, appkey, object, now, level);
            // On host failure the record is kept locally and the network service is started with
            // false; on success nothing is stored locally.
            if (!isSuc) {
                CommonUtil.logDebug("QHStoreProxy", "host接收失败写入本地" + object.toString());
                localStore.onSessionEvent(context, appkey, object, now, level);
                CommonUtil.startNetworkService(context, false);
            }
        } else {
            localStore.onSessionEvent(context, appkey, object, now, level);
        }
    }

    @Override
    public void onEvent(Context context, String appkey, String eventType, String eventJson, JSONObject object,
            DataLevel level) {
        CommonUtil.logDebug("QHStoreProxy", "" + object.toString());
        boolean isSupportSetData = SdkSettings.isPaused();
        if (isSupportSetData) {
            JSONObject header = HeaderManager.getSessionHeader(context, appkey, false);
            boolean isSuc = HostDataSender.sendSessionArray(context, appkey, header, eventType, eventJson, object,
                    level);
            if (!isSuc) { // host 的sender 接收失败写入本地
                CommonUtil.logDebug("QHStoreProxy", "host接收失败写入本地");
                localStore.onEvent(context, appkey, eventType, eventJson, object, level);
                CommonUtil.startNetworkService(context, false);
            }
        } else {
            localStore.onEvent(context, appkey, eventType, eventJson, object, level);
        }
    }

    @Override
    public void onPageEvent(Context context, String appkey, String eventType, JSONObject object, DataLevel level) {
        boolean isSupportSetData = SdkSettings.isPaused();
        if (isSupportSetData) {
            JSONObject header = HeaderManager.getSessionHeader(context, appkey, false);
            boolean isSuc = HostDataSender.sendArrayData(context, appkey, header, eventType, object, level);
            if (!isSuc) {
                CommonUtil.logDebug("QHStoreProxy", "host接收失败写入本地");
                localStore.onPageEvent(context, appkey, eventType, object, level);
                CommonUtil.startNetworkService(context, false);
            }
        } else {
            localStore.onPageEvent(context, appkey, eventType, object, level);
        }
    }

    /**
     * Queries always use the local store, even when writes are sent to the host.
     */
    @Override
    public byte[] loadBytes(Context context) {
        return queryStore.loadBytes(context);
    }

    @Override
    public boolean isEnabled(Context context) {
        return queryStore.isEnabled(context);
    }

    @Override
    public boolean isAvailable(Context context) {
        return queryStore.isAvailable(context);
    }

    @Override
    public void clear(Context context) {
        queryStore.clear(context);
    }

}
