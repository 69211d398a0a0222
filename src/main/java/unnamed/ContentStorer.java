/*
 * Turns rows of ContentValues, each tagged with a DataType, into calls on the host analytics
 * layer. store picks a handler by type: activity status begins or ends a session, page rows begin
 * or end a page, custom events go to EventReporter, basic rows set up or update the app config and
 * its tags, Any rows are parsed and handed to the event executor, and DataLevel rows change a
 * page-scope setting. Fields are read by short keys such as N, T and S. loadConfig rebuilds an app
 * config from the KEY_CONFIG entry in JsonPersister, and dispatch updates that config, queues it
 * in a KeyConfigTask and applies its header fields.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import net.qihoo.dc.analytics.Config;
import net.qihoo.dc.analytics.Config.AbTest;
import net.qihoo.dc.analytics.Config.AbTestValue;
import net.qihoo.dc.analytics.Config.DataLevel;
import net.qihoo.dc.analytics.Config.ExtraTagIndex;
import net.qihoo.dc.analytics.Config.SamplingType;
import net.qihoo.dc.analytics.DataType;
import net.qihoo.dc.analytics.acquisition.Acquirable;
import net.qihoo.dc.analytics.acquisition.activity.ActivityInfo;
import net.qihoo.dc.analytics.acquisition.activity.Page.Status;
import net.qihoo.dc.analytics.acquisition.event.CustomEvent.Type;
import net.qihoo.dc.analytics.processing.storage.ContentManager;
import net.qihoo.dc.analytics.processing.storage.Storable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentStorer implements Storable {

    /**
     * Single eager instance; the class has no per-instance fields, so every caller shares it.
     */
    private final static ContentStorer instance = new ContentStorer();

    public static ContentStorer getInstance() {
        return instance;
    }

    private ContentStorer() {
    }

    /**
     * Acquirable objects are not handled; this overload returns without doing anything.
     */
    @Override
    public void store(Context context, String appKey, Acquirable acquirable, String hostAppKey) {
        // DO NOT SUPPORT
    }

    @Override
    public void store(Context context, String appKey, DataType dataType, ContentValues contentValues) {
        // Rows without a context, app key or values are dropped silently.
        if (context == null || appKey == null || contentValues == null) {
            return;
        }

        CommonUtil.logDebug("QHAContentProvider", "DataType: " + dataType + " AppKey: " + appKey + " Values:"
                + contentValues + "\n.");
        // Every handler runs inside this catch, so a missing key that fails to unbox, an
        // out-of-range enum index or a JSON error ends the call without any log entry.
        try {
            switch (dataType) {
            case ActivityInfo:
                storeActivity(context, appKey, contentValues);
                break;
            case Page:
                storePage(context, appKey, contentValues);
                break;
            case CustomEvent:
                storeCustomEvent(context, appKey, contentValues);
                break;
            case Basic:
            case BasicTag:
            case BasicUserId:
            case BasicABTest:
            case BasicExtraTag:
            case BasicLocation:
                storeBasic(context, appKey, dataType, contentValues);
                break;
            case Any:
                storeAny(context, appKey, contentValues);
                break;
            // The level comes from key DL via parseDataLevel and is stored for the page scope of
            // this app key.
            case DataLevel:
                Config.DataLevel level = parseDataLevel(contentValues);
                SdkSettings.setDataLevel(context, appKey, DataLevelScope.Page, level);
                break;
            default:
                break;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The checks are independent ifs, so exactly one branch runs for each of the six types store
     * passes in.
     */
    private void storeBasic(Context context, String appkey, DataType type, ContentValues values) {
        // 按类型分别处理
        if (type == DataType.Basic) {
            // Basic rows carry the full app description; they build a fresh DefaultAppConfig,
            // start reporting for it and collect the session header.
            String clientVersion = values.getAsString("CV");
            String channelDistribution = values.getAsString("C");
            String appName = values.getAsString("N");
            String packageName = values.getAsString("P");
            String versionName = values.getAsString("VN");
            String versionCode = values.getAsString("VC");
            DefaultAppConfig appCon = new DefaultAppConfig(context, appkey, channelDistribution, versionName);
            appCon.setClientVersion(clientVersion);
            appCon.setVersionCode(versionCode);
            appCon.setAppName(appName);
            appCon.setPackageName(packageName);
            HostAnalyzer.getInstance(appCon, false).startReporting(context, false);
            // 收集header内容
            HeaderManager.getSessionHeader(context, appkey, false);
        }
        if (type == DataType.BasicTag) {
            String tag = values.getAsString("T");
            // The later types look up the config already registered for the app key through
            // ReportConfig instead of building a new one.
            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).setTag(tag);
        }
        if (type == DataType.BasicUserId) {
            String userId = values.getAsString("U");
            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).setUserId(userId);
        }
        if (type == DataType.BasicABTest) {
            parseAbTestWithTag(values, appkey, true);
        }
        if (type == DataType.BasicExtraTag) {
            String extraTag = values.getAsString("ET");
            // ETI is unboxed to int; accepted values are 0 to 9 and are used directly as the
            // ExtraTagIndex ordinal, e.g. 3 picks the fourth constant.
            int extraTagIndex = values.getAsInteger("ETI");
            if (extraTagIndex < 0 || extraTagIndex > 9) {
                CommonUtil.logErrorMessage("QHAContentProvider", "扩展标识的索引值最小为1最大为10");
            } else {
                ExtraTagIndex index = ExtraTagIndex.values()[extraTagIndex];
                HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).setExtraTag(extraTag, index);
            }
        }
        if (type == DataType.BasicLocation) {
            Double longitude = values.getAsDouble("LO");
            Double latitude = values.getAsDouble("LA");
            // The location is set only when both coordinates are present, and it is passed without
            // the app key.
            if (longitude != null && latitude != null) {
                SdkSettings.setLocation(longitude, latitude);
            }
        }
    }

    private void storeActivity(Context context, String appkey, ContentValues values) {
        String name = values.getAsString("N");
        // S is an ActivityInfo.Status ordinal; only OnResume and OnPause act, as the begin and end
        // of a session.
        long time = values.getAsLong("T");
        ActivityInfo.Status status = ActivityInfo.Status.values()[values.getAsInteger("S")];
        switch (status) {
        case OnResume:
            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).beginSession(context, name, time);
            break;
        case OnPause:
            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).endSession(context, name, time);
            break;
        default:
            break;
        }
    }

    private void storePage(Context context, String appkey, ContentValues values) {
        String name = values.getAsString("N");
        // S indexes Page.Status; Begin needs only name and time, End also reads referrer L, the
        // A/B test from AN/AV and custom data E.
        Status status = Status.values()[values.getAsInteger("S")];
        switch (status) {
        case Begin:
            long btime = values.getAsLong("T");
            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).beginPage(context, name, btime);
            break;
        case End:
            String refer = values.getAsString("L");
            AbTest test = parseAbTest(values);

            long etime = values.getAsLong("T");
            String cs = values.getAsString("E");

            // Malformed custom data in E is dropped and the page still ends, with null statistics.
            JSONObject customStatistics = null;
            if (cs != null) {
                try {
                    customStatistics = new JSONObject(cs);
                } catch (Throwable t) {
                }
            }

            HostAnalyzer.getInstance(ReportConfig.getApp(appkey), false).endPage(context, name, refer, test, etime,
                    customStatistics);
            break;
        default:
            break;
        }
    }

    private void storeCustomEvent(Context context, String appkey, ContentValues values) {
        String id = values.getAsString("I");
        // T indexes CustomEvent.Type; Normal events carry attributes, reaction, data level,
        // sampling and A/B test, Push events a message id in PT, and other types are ignored.
        Type type = Type.values()[values.getAsInteger("T")];
        long time = values.getAsLong("TS");
        String label = values.getAsString("L");

        if (type == Type.Normal) {
            SamplingType samplingType = parseSamplingType(values);
            DataLevel level = parseDataLevel(values);
            String cs = values.getAsString("A");
            String reaction = values.getAsString("V");
            AbTest abTest = parseAbTest(values);

            // The attribute map is null when A is absent or not valid JSON; this class's name is
            // passed as the last argument.
            EventReporter.postEvent(context, appkey, id, label, parseJsonMap(cs), reaction, level, samplingType,
                    abTest, true, time, getClass().getName());
        } else if (type == Type.Push) {
            long messageId = values.getAsLong("PT");
            EventReporter.postPushEvent(context, appkey, id, messageId, label, time);
        }
    }

    private void storeAny(Context context, String appkey, ContentValues values) {
        // YK is the path, YV the JSON body and T the Config.AnyType ordinal; NS defaults to false
        // and EA to true when absent.
        String path = values.getAsString("YK");
        String json = values.getAsString("YV");
        Integer type = values.getAsInteger("T");
        Boolean noRecord = values.getAsBoolean("NS");
        Boolean effectAll = values.getAsBoolean("EA");
        Config.DataLevel level = parseDataLevel(values);

        // Rows lacking YV or T are skipped; unparsable JSON or an out-of-range type index is
        // swallowed by the catch.
        if (json != null && type != null) {
            try {
                JSONObject obj = new JSONObject(json);
                dispatchAsync(context, appkey, Config.AnyType.values()[type], path, obj, level,
                        noRecord == null ? false : noRecord.booleanValue(),
                        effectAll == null ? true : effectAll.booleanValue());
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Maps DL to a level: 1 gives L1, 9 gives L9, and any other value or a missing key gives L5,
     * e.g. DL=3 yields L5.
     */
    private DataLevel parseDataLevel(ContentValues values) {
        Integer index = values.getAsInteger("DL");
        if (index != null) {
            switch (index) {
            case 1:
                return DataLevel.L1;
            case 9:
                return DataLevel.L9;
            default:
                return DataLevel.L5;
            }
        } else {
            return DataLevel.L5;
        }
    }

    private AbTest parseAbTest(ContentValues values) {
        return parseAbTestWithTag(values, null, false);
    }

    /**
     * Returns null unless AN and AV are both present and AV is one of the known values.
     */
    private AbTest parseAbTestWithTag(ContentValues values, String appkey, boolean withTag) {
        AbTest r = null;
        String name = values.getAsString("AN");
        String valueString = values.getAsString("AV");
        if (name != null && valueString != null) {
            AbTestValue av = parseAbTestValue(valueString);
            if (av != null) {
                r = new AbTest(name, av);
            }
        }
        return r;
    }

    /**
     * Matching is exact and case-sensitive against the constant names A to E; e.g. "a" logs an
     * error and returns null.
     */
    private AbTestValue parseAbTestValue(String valueString) {
        AbTestValue r = null;
        if (valueString != null) {
            if (valueString.equals(AbTestValue.A.name())) {
                r = AbTestValue.A;
            } else if (valueString.equals(AbTestValue.B.name())) {
                r = AbTestValue.B;
            } else if (valueString.equals(AbTestValue.C.name())) {
                r = AbTestValue.C;
            } else if (valueString.equals(AbTestValue.D.name())) {
                r = AbTestValue.D;
            } else if (valueString.equals(AbTestValue.E.name())) {
                r = AbTestValue.E;
            } else {
                // A/B Test的值只能是"A","B","C,"D","E"中的一个
                CommonUtil.logErrorMessage("QHAContentProvider", "A/B Test的值只能是\"A\",\"B\",\"C,\"D\",\"E\"中的一个");
            }
        }
        return r;
    }

    /**
     * Only the exact name B selects sampling type B; a missing or other value falls back to A.
     */
    private SamplingType parseSamplingType(ContentValues values) {
        String value = values.getAsString("ST");
        if (value != null && value.equals(SamplingType.B.name())) {
            return SamplingType.B;
        } else {
            return SamplingType.A;
        }
    }

    /**
     * Copies each top-level key with its string form; returns null when the input is null or not a
     * JSON object, and skips a key whose value getString throws on.
     */
    private HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> r = null;
        if (json != null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(json);
            } catch (Throwable t) {
            }
            if (obj != null) {
                r = new HashMap<String, String>();
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String v = obj.getString(key);
                        r.put(key, v);
                    } catch (Throwable t) {
                    }
                }
            }
        }
        return r;
    }

    /**
     * Queues a KeyConfigTask for the config on ContentManager's shared executor and returns at
     * once.
     */
    public static void enqueue(AppConfig appConfig) {
        ContentManager.G_ExecutorService.execute(new KeyConfigTask(false, appConfig));
    }

    // 从持久化文件读取KEY_CONFIG构建配置
    public AppConfig loadConfig(Context context, String appkey) {
        // Returns null when no KEY_CONFIG entry is stored; missing channel C and version VN
        // default to empty strings, and the other fields are set only if present.
        AppConfig r = null;
        JsonPersister persister = JsonPersister.getInstance(appkey);
        JSONObject obj = persister.getJSONObject("KEY_CONFIG");
        if (obj == null) {
            return r;
        }
        // An error after the config is constructed returns the partly filled config; an error
        // before that returns null.
        try {
            String dis = obj.has("C") ? obj.getString("C") : "";
            String version = obj.has("VN") ? obj.getString("VN") : "";
            DefaultAppConfig config = new DefaultAppConfig(context, appkey, dis, version);
            r = config;
            if (obj.has("CV")) {
                config.setClientVersion(obj.getString("CV"));
            }
            if (obj.has("P")) {
                config.setPackageName(obj.getString("P"));
            }
            if (obj.has("VC")) {
                config.setVersionCode(obj.getString("VC"));
            }
            if (obj.has("N")) {
                config.setAppName(obj.getString("N"));
            }
            // A BASIC_MORE block also requires BASIC_EFFECT_ALL; both are stored on the config and
            // the header fields are reapplied, and BASIC_EXT_MORE below is handled the same way.
            if (obj.has("BASIC_MORE")) {
                JSONObject more = obj.getJSONObject("BASIC_MORE");
                boolean effectAll = obj.getBoolean("BASIC_EFFECT_ALL");
                config.setBasicMore(more);
                config.setBasicEffectAll(effectAll);
                applyHeaders(context, appkey, Config.AnyType.Basic, more, effectAll);
            }
            if (obj.has("BASIC_EXT_MORE")) {
                JSONObject more = obj.getJSONObject("BASIC_EXT_MORE");
                boolean effectAll = obj.getBoolean("BASIC_EXT_EFFECT_ALL");
                config.setBasicExtMore(more);
                config.setBasicExtEffectAll(effectAll);
                applyHeaders(context, appkey, Config.AnyType.BasicExt, more, effectAll);
            }
        } catch (Throwable t) {
        }
        return r;
    }

    /**
     * Handles a parsed Any payload. Array payloads with a path go to the app's event store under
     * that path and start the network service, passing true only for level L9. Basic and BasicExt
     * payloads replace the matching extra block on the app's config, queue it with enqueue and
     * apply its fields to headers. Other types do nothing.
     */
    public static void dispatch(Context context, String appkey, Config.AnyType type, String path, JSONObject json,
            DataLevel level, boolean noRecord, boolean effectAll) throws JSONException {
        if (type == Config.AnyType.Array) {
            if (path != null) {
                // When noRecord is set, the current session id is added to the payload under
                // session before it is stored.
                if (noRecord) {
                    String sessionId = SessionManager2.getSessionId(context, appkey);
                    JsonUtil.putExtValue(json, "session", (Object) sessionId);
                }
                StoreFacade.getStore(context, appkey).onPageEvent(context, appkey, path, json, level);

                CommonUtil.startNetworkService(context, level == DataLevel.L9);
            }
        }
        if (type == Config.AnyType.Basic || type == Config.AnyType.BasicExt) {
            // The cast requires the registered config for this key to be a DefaultAppConfig; any
            // other class throws ClassCastException.
            DefaultAppConfig config = (DefaultAppConfig) ReportConfig.getApp(appkey);
            if (type == Config.AnyType.Basic) {
                config.setBasicMore(json);
                config.setBasicEffectAll(effectAll);
            }
            if (type == Config.AnyType.BasicExt) {
                config.setBasicExtMore(json);
                config.setBasicExtEffectAll(effectAll);
            }
            enqueue(config);
            applyHeaders(context, appkey, type, json, effectAll);
        }
    }

    /**
     * For each key with a non-null value: with effectAll the value goes into both global headers,
     * otherwise into this app's header, Basic through updateField and BasicExt through putField. A
     * value getString cannot read throws JSONException out of this method.
     */
    private static void applyHeaders(Context ctx, String appkey, Config.AnyType type, JSONObject obj, boolean effectAll)
            throws JSONException {
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = obj.getString(key);
            if (value != null) {
                if (type == Config.AnyType.Basic) {
                    if (effectAll == true) {
                        updateGlobalHeader(ctx, false, key, value);
                    } else {
                        CommonUtil.logDebug("QHAContentProvider", "#####updateHeader#####");
                        HeaderManager.updateField(ctx, appkey, key, value);
                    }
                }
                if (type == Config.AnyType.BasicExt) {
                    if (effectAll == true) {
                        updateGlobalHeader(ctx, true, key, value);
                    } else {
                        CommonUtil.logDebug("QHAContentProvider", "#####updateHeaderExt#####");
                        HeaderManager.putField(ctx, appkey, key, value);
                    }
                }
            }
        }
    }

    /**
     * Hands the arguments to an EventReportTask on EventReporter's executor, so the caller returns
     * before the payload is processed.
     */
    private static void dispatchAsync(Context context, String appkey, Config.AnyType type, String path,
            JSONObject obj, DataLevel level, boolean noRecord, boolean effectAll) {
        EventReporter.executor.execute(new EventReportTask(false, context, appkey, type, path, obj, level, noRecord,
                effectAll));
    }

    /**
     * Writes into both headers returned by getHeader(ctx, false) and getHeader(ctx, true), so the
     * change shows in either.
     */
    private static void updateGlobalHeader(Context ctx, boolean ext, String key, String value) {
        CommonUtil.logDebug("QHAContentProvider", "#####updateGlobalHeader#####" + ext);
        putHeader(HeaderManager.getHeader(ctx, false), ext, key, value);
        putHeader(HeaderManager.getHeader(ctx, true), ext, key, value);
    }

    /**
     * Ext values go into a nested ext object, created and attached when absent; e.g. key k with
     * ext true on {} yields {"ext":{"k":value}}. Null arguments and errors leave the header
     * unchanged.
     */
    private static void putHeader(JSONObject header, boolean ext, String key, String value) {
        if (header != null && key != null && value != null) {
            try {
                if (ext) {
                    if (header.has("ext")) {
                        header = header.getJSONObject("ext");
                    } else {
                        JSONObject ext_obj = new JSONObject();
                        header.put("ext", ext_obj);
                        header = ext_obj;
                    }
                }
                header.put(key, value);
            } catch (Throwable t) {
            }
        }
    }
}
