/*
 * Sends report JSON over the configured connections, either at once under a cross-process lock or
 * by draining cached packages one at a time. The connection list is built once from the report
 * protocol setting. Every send goes through submitToNetworks, which adds a header and tries each
 * connection in order until one succeeds. It also keeps bookkeeping in preferences: the send
 * count, the last send date and time, the last Android ID, and the id and message of a failed
 * connection, which go out with the next attempt.
 */
package unnamed;

import android.content.Context;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ReportManager {
    private static List<ConnectionProvider> networks = new ArrayList();
    public static boolean primaryUrlEnabled = true;
    public static boolean lastSubmitFailed = false;
    /**
     * attachHeader sets this when the Android ID is due to be reported and sets it to null
     * otherwise. After a successful send, a non-null value records LastSendTime and LastAID.
     */
    private static String androidId = null;

    /**
     * Synchronized and re-checking hasNetworks, so concurrent callers build the list only once;
     * the store migration is part of that one-time setup.
     */
    private static synchronized void initNetworks(Context context) {
        if (hasNetworks()) {
            return;
        }
        // Each of the first ten characters of the protocol value's string form picks a connection
        // type. Example: a value of 1 gives "1". Index 0 yields HttpNetwork, and index 1 runs past
        // the end and adds nothing.
        String proto = "" + ControlConfig.getReportProtocol(context);
        for (int i = 0; i < 10; i++) {
            ConnectionProvider network = createNetwork(context, proto, i);
            if (network != null) {
                networks.add(network);
            }
        }
        CommonUtil.logDebug("Network", "共有" + networks.size() + "个协议");
        SendTimesStore.migrateStore(context, CommonUtil.getAppKey(context));
    }

    private static ConnectionProvider createNetwork(Context context, String proto, int version) {
        // When version equals the length, substring throws and the catch returns null, as it does
        // for a non-digit. Only digit 1 maps to a connection.
        if (proto != null && proto.length() >= version) {
            try {
                Integer num = Integer.parseInt(proto.substring(version, version + 1));
                switch (num) {
                    case 1:
                        return HttpNetwork.obtain(num);
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }

    private static boolean hasNetworks() {
        return networks.size() != 0;
    }

    private static String encodePayload(JSONObject data) throws Exception {
        String s = data.toString();
        CommonUtil.logDebug("sendData", s);
        // Builds a form body with p=sdk2 and the compressed, encoded JSON as content.
        s = "p=sdk2&content=" + CommonUtil.compressAndEncode(s);
        CommonUtil.logDebug("sendData", s);
        return s;
    }

    static JSONObject attachHeader(Context context, JSONObject json) {
        // Only objects that already have a header key or a d key are changed; anything else,
        // including null, is returned as given.
        if (context != null && json != null && (json.has("header") || json.has("d"))) {
            try {
                String appKey = CommonUtil.getAppKey(context);
                // An "exception" key anywhere in the serialized JSON asks HeaderManager for the
                // exception variant of the header.
                boolean hasException = json.toString().contains("\"exception\"");
                if (!json.has("header")) {
                    JSONObject params = HeaderManager.getHeader(context, hasException);
                    json.put("header", params);
                } else if (hasException) {
                    JSONObject params = json.getJSONObject("header");
                    JSONObject headerObj = HeaderManager.getHeader(context, hasException);
                    HeaderManager.copyTimeFields(headerObj, params);
                    json.put("header", headerObj);
                }

                JSONObject header = json.getJSONObject("header");

                try {
                    header.put("tt", SendTimesStore.getSendTimes(context, appKey));
                } catch (Throwable t) {
                    CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
                    CommonUtil.logError("Network", "", t);
                }

                // Once the 7200 interval since LastSendTime has elapsed, the Android ID goes into
                // the header as aid. Alongside it, if is 0 when the ID matches the stored LastAID
                // ignoring case and 1 otherwise.
                if (TimeCache.isIntervalElapsed(context, appKey, CacheKey.LastSendTime.name(), 7200L)) {
                    androidId = QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID);

                    JsonUtil.putExtValue(header, "aid", androidId);
                    String prevAid = PrefsStore.getInstance(appKey).getString(context, "LastAID", "");
                    JsonUtil.putExtValue(header, "if", Integer.valueOf(androidId.equalsIgnoreCase(prevAid) ? 0 : 1));
                } else {
                    androidId = null;
                }

                // Bit 0 of the feedback setting adds the IP last resolved by HttpNetwork as LIP.
                if (CommonUtil.isBitSet(ControlConfig.getFeedback(context), 0)) {
                    String lastIP = PrefsStore.getInstance(CommonUtil.getAppKey(context)).getString(context, "LastIP", (String) null);
                    JsonUtil.putExtValue(header, "LIP", lastIP);
                }
            } catch (Throwable t) {
                // Any failure is reported, and the JSON is returned with whatever was added before
                // it.
                CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
            }
        }

        return json;
    }

    private static void sendCachedData(Context context) {
        CommonUtil.logDebug("Network", "get next Package");
        // Drains pending packages until the store returns an empty array. hasPending is called
        // after each entry that was sent, skipped as empty or failed to decode, before the next
        // read.
        for (; ; ) {
            byte[] raw = StoreFacade.readPending(context);
            if (raw.length <= 0) {
                break;
            }

            JSONObject data;
            try {
                String cached = CommonUtil.decodeAndDecompress(raw);
                if (cached.equals("{}")) {
                    StoreFacade.hasPending(context);
                    continue;
                }

                data = new JSONObject(cached);
                CommonUtil.logDebug("QHStatAgent", "FileData: " + data.toString());
            } catch (Throwable t) {
                CommonUtil.logDebug("QHStatAgent", CommonUtil.bytesToUtf8String(raw));
                CommonUtil.logError("Network", "", t);
                StoreFacade.hasPending(context);
                CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
                continue;
            }

            if (data == null) {
                break;
            }

            try {
                boolean success = submitToNetworks(context, data);
                lastSubmitFailed = !success;
                // A failed send stops the drain unless feature 2 is set, in which case the loop
                // moves on to the next entry.
                if (!success && !SdkSettings.hasFeature(2)) {
                    break;
                }
            } catch (Throwable t) {
                CommonUtil.logError("Network", "Got exception while trying to submit event data: " + data.toString(), t);
                lastSubmitFailed = true;
                break;
            }

            StoreFacade.hasPending(context);
        }
    }

    public static void flush(Context context) {
        if (!hasNetworks()) {
            initNetworks(context);
        }

        sendCachedData(context);
    }

    public static boolean reportRealtime(Context context, JSONObject data) {
        if (!hasNetworks()) {
            initNetworks(context);
        }

        CommonUtil.logDebug("QHStatAgent", "实时上报");
        // The file lock named report serializes real-time sends across processes. Any failure
        // yields false, and the finally block releases and closes the lock.
        ProcessFileLock lock = ProcessFileLock.forContext(context, "report");
        try {
            lock.lock();
            return submitToNetworks(context, data);
        } catch (Throwable t) {
            CommonUtil.logError("Network", "", t);
            return false;
        } finally {
            lock.unlock();
            lock.close();
        }
    }

    /**
     * Synchronized, so header building and the shared androidId field serve one send at a time in
     * this process.
     */
    private static synchronized boolean submitToNetworks(Context context, JSONObject data) {
        if (!hasNetworks()) {
            CommonUtil.logErrorMessage("Network", "网络接口尚未初始化！");
            return false;
        }

        String appKey = CommonUtil.getAppKey(context);
        PrefsStore prefs = PrefsStore.getInstance(appKey);
        boolean success = false;

        try {
            // Refreshes the control configuration first; a failure is only logged and the send
            // goes ahead.
            ControlConfig.fetchConfig(context, appKey);
        } catch (Throwable t) {
            CommonUtil.logError("Network", "", t);
        }

        try {
            JSONObject payload = attachHeader(context, data);
            for (ConnectionProvider connector : networks) {
                if (connector == null) {
                    continue;
                }

                CommonUtil.logDebug("Network", "NetworkId:" + connector.getVersion());

                try {
                    long prevId = prefs.getLong(context, "Network_PP", 0L);
                    // A recorded earlier failure is sent along as header.pp, the failing
                    // connection's id, and header.er, its message.
                    if (prevId > 0L) {
                        JsonUtil.putNestedValue(payload, "header", "pp", prevId);
                        String errorMsg = prefs.getString(context, "Network_ER", (String) null);
                        if (errorMsg != null) {
                            // Colons, double quotes, commas and square brackets become full-width
                            // lookalikes, so "a:b,c" is sent as "a：b，c".
                            errorMsg = errorMsg.replace(":", "：").replace("\"", "“").replace(",", "，").replace("[", "【").replace("]", "】");
                        }

                        JsonUtil.putNestedValue(payload, "header", "er", errorMsg);
                    }

                    SendResult result = connector.open(context, encodePayload(payload));
                    CommonUtil.logDebug("Network", result.getSuccess() + "-----------");
                    if (result.getSuccess()) {
                        success = true;
                        // Bookkeeping errors are only logged, and the send still counts as a
                        // success. The steps run in order, so a payload without an a object skips
                        // saving versions and LastAID.
                        try {
                            TimeCache.markToday(context, appKey, "LastSendDate");
                            if (androidId != null) {
                                TimeCache.recordTime(context, appKey, "LastSendTime");
                            }

                            SendTimesStore.incrementSendTimes(context, appKey);
                            prefs.remove(context, "Network_PP");
                            prefs.remove(context, "Network_ER");
                            JSONObject tags = payload.getJSONObject("a");

                            Iterator<String> keys = tags.keys();
                            while (keys.hasNext()) {
                                ReportConfig.getInstance(context, keys.next()).saveLastVersion();
                            }

                            if (androidId != null) {
                                PrefsStore.getInstance(appKey).putValue(context, "LastAID", androidId);
                            }
                        } catch (Throwable t) {
                            CommonUtil.logDebug("Network", t.toString());
                        }

                        return success;
                    }

                    // On failure the connection's id and message are stored and the next
                    // connection is tried. An exception for a connection is swallowed and stores
                    // nothing.
                    prefs.putValue(context, "Network_PP", Long.valueOf(connector.getVersion()));
                    prefs.putValue(context, "Network_ER", result.getMessage());
                } catch (Throwable t) {
                }
            }

            return success;
        } catch (Throwable t) {
            CommonUtil.logError("Network", "", t);
            return false;
        }
    }
}
