/*
 * Provides a content provider with two separate channels: call routes A/B test requests keyed by
 * the app key in the request Bundle, and insert hands matched ContentValues to a background
 * executor. The first AB_INIT for an app key builds an ABTestConfig from the bundle, initialises
 * ABTestClient and records a ListenerHolder in abTests. Other method names go to
 * ABTestClient.getInstance(appKey) to set labels, read typed variables, list or join tests, or
 * change enablement and update interval. The static caches are shared by every call in the
 * process. attachInfo passes the declared authority to ContentManager.
 */
package com.qihoo.sdk.report.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.TestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qihoo.dc.analytics.processing.storage.ContentManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbTestBroadcaster;
import unnamed.ABTestClient;
import unnamed.BlockingValue;
import unnamed.CommonUtil;
import unnamed.DebugSwitch;
import unnamed.InsertTask;
import unnamed.KeyedCache;
import unnamed.ListenerHolder;
import unnamed.ReportConfig;

public class QHAContentProvider extends ContentProvider {
    /**
     * Holds the Context that call reads with get(null); nothing in this class assigns it.
     */
    public static BlockingValue<Context> appContext = new BlockingValue<>();

    private static KeyedCache<String, String>
        appKeyCache = new KeyedCache<>();
    /**
     * Maps each app key to the holder of its AbTestBroadcaster; a key being present is what
     * AB_INIT treats as already initialised.
     */
    private static KeyedCache<String, ListenerHolder>
        abTests = new KeyedCache<>();

    /**
     * Returns the static app-key cache as a raw KeyedCache, so callers lose its String type
     * arguments.
     */
    public static KeyedCache getAppKeyCache() {
        return appKeyCache;
    }

    public boolean onCreate() {
        return true;
    }


    /**
     * Returns a Bundle that echoes AB_APPKEY, plus AB_KEY_COMMON_VALUE for the getter methods. It
     * returns null when the app key is empty or missing, or when anything throws; a null data
     * bundle throws on getString and ends up in the outer catch. An unknown method name gets back
     * a bundle holding only the app key.
     */
    @Override
    public Bundle call(String method, String arg, Bundle data) {
        final String TAG = "QHAContentProvider";

        Bundle re = null;
        try {
            Context context = appContext.get(null);

            String appKey = data.getString("AB_APPKEY");
            CommonUtil.logDebug(TAG, "method:" + method + " appkey: " + appKey);

            // Stops before any work, so requests without AB_APPKEY never touch the caches or
            // ABTestClient.
            if (TextUtils.isEmpty(appKey)) return null;

            re = new Bundle();
            re.putString("AB_APPKEY", appKey);

            if (method.equals("AB_INIT")) {
                // 初始化
                appKeyCache.get(appKey);

                // The class-wide lock makes the check and the put one step, so two concurrent
                // AB_INIT calls for the same key cannot both find it missing and both call
                // ABTestClient.init.
                synchronized (QHAContentProvider.class) {
                    if (!abTests.containsKey(appKey)) {
                        String channel = data.getString("AB_CHANNEL", "");

                        ABTestConfig config = new ABTestConfig();
                        config.extraTag = data.getString("AB_KEY_HOST_APPKE");
                        if (!TextUtils.isEmpty(channel)) {
                            config.setChannel(channel);
                        }

                        if (DebugSwitch.isDebug()) {
                            config.enableAbTest();
                        }

                        String appkey = data.getString("AB_KEY_HOST_APPKE");
                        // The broadcaster gets this provider, the context, the AB_KEY_HOST_APPKE
                        // value and the caller's app key; the same instance becomes the config
                        // listener and is kept in the holder.
                        final AbTestBroadcaster broadcaster = new AbTestBroadcaster(
                            this, context, appkey, appKey);
                        config.setListener(broadcaster);

                        boolean enableIntegrateMode = data.getBoolean("AB_KEY_ENABLE_INTEGRATE_MODE", false);

                        if (enableIntegrateMode) {
                            config.enableIntegrateMode();
                        }

                        // Assigns the same AB_KEY_HOST_APPKE value that extraTag received earlier,
                        // so extraTag ends with that value either way.
                        config.extraTag = appkey;
                        // Bundle.getBoolean without a default yields false when the key is absent.
                        config.abTestEnable = data.getBoolean("AB_KEY_ABTEST_ENABLE");

                        // init runs before the key is stored in abTests, so if init throws, the
                        // key stays unrecorded and a later AB_INIT tries again.
                        ABTestClient.init(context, appKey,
                            config, false);
                        ListenerHolder holder = new ListenerHolder();
                        holder.listener = broadcaster;
                        abTests.put(appKey, holder);
                    } else {
                        CommonUtil.logDebug(TAG, "abtest appkey:" + appKey + " is ready.");
                    }
                }
            } else {
                abTests.get(appKey);

                // 设置公共特征
                if (method.equals("AB_S_C_L")) {
                    Map<String, Object> common = new HashMap<>();
                    // Copies every entry of the nested bundle into the label map; if the nested
                    // bundle is absent, no labels are sent.
                    Bundle cbe = data.getBundle("AB_KEY_COMMON_KEY");
                    if (cbe != null) {
                        for (String key : cbe.keySet()) {
                            common.put(key, cbe.get(key));
                        }

                        ABTestClient.getInstance(appKey).setCustomLabels(common);
                    }
                } else if (method.equals("AB_G_B_V")) {
                    String key = data.getString("AB_KEY_COMMON_KEY");
                    // An absent default becomes false here, null for AB_G_S_V and 0.0 for
                    // AB_G_D_V, following Bundle's getter defaults.
                    boolean val = data.getBoolean("AB_KEY_COMMON_DEF_VALUE");

                    boolean rst = ABTestClient.getInstance(appKey).getBooleanVar(key,
                        val);

                    re.putBoolean("AB_KEY_COMMON_VALUE",
                        rst);
                } else if (method.equals("AB_G_S_V")) {
                    String key = data.getString("AB_KEY_COMMON_KEY");
                    String val = data.getString("AB_KEY_COMMON_DEF_VALUE");

                    String rst = ABTestClient.getInstance(appKey).getStringVar(key,
                        val);

                    re.putString("AB_KEY_COMMON_VALUE", rst);
                } else if (method.equals("AB_G_D_V")) {
                    String key = data.getString("AB_KEY_COMMON_KEY");
                    double val = data.getDouble("AB_KEY_COMMON_DEF_VALUE");

                    double rst = ABTestClient.getInstance(appKey).getDoubleVar(key,
                        val);

                    re.putDouble("AB_KEY_COMMON_VALUE", rst);
                } else if (method.equals("AB_G_TESTS")) {
                    // If serialising the tests throws a JSONException, the outer catch turns the
                    // whole reply into null.
                    TestInfo[] tis = ABTestClient.getInstance(appKey).getTests();

                    re.putStringArray("AB_KEY_COMMON_VALUE", toJsonStrings(tis));
                } else if (method.equals("AB_J_T")) {
                    String json = data.getString("AB_KEY_COMMON_KEY");

                    // This inner catch swallows malformed JSON and join failures, so AB_J_T still
                    // returns the app-key bundle instead of null.
                    try {
                        TestInfo ti = new TestInfo(new JSONObject(json));

                        ABTestClient.getInstance(appKey).joinTest(ti);
                    } catch (Throwable ex) {

                    }
                } else if (method.equals("AB_M_A_E")) {
                    // A missing value reads as false and is passed on as false.
                    boolean bt = data.getBoolean("AB_KEY_COMMON_KEY");

                    ABTestClient.getInstance(appKey).setAbTestEnable(bt);
                } else if (method.equals("AB_M_A_U_I")) {
                    // A missing interval reads as 0L and is passed on unchanged.
                    long it = data.getLong("AB_KEY_COMMON_KEY");

                    ABTestClient.getInstance(appKey).setUpdateInterval(it);
                }
            }
        } catch (Throwable e) {
            CommonUtil.logDebug(TAG, String.format("call method:%s error.", method));
            // Discards any partly filled reply, so callers see either a complete result or null.
            re = null;
        }

        return re;
    }

    /**
     * Produces one JSON string per TestInfo, in array order; an empty array gives an empty result,
     * and a null array throws.
     */
    public static String[] toJsonStrings(TestInfo[] tes) throws JSONException {
        List<String> list = new ArrayList<>();
        for (TestInfo ti : tes) {
            list.add(ti.dumpJson().toString());
        }

        return list.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    /**
     * Each call stores the provider context in ReportConfig and matches the URI. A result of -1
     * means no match, and those values are dropped. The work runs on the executor, so the method
     * returns null at once and errors inside InsertTask never reach the caller.
     */
    @Override
    public synchronized Uri insert(Uri uri, final ContentValues contentValues) {
        try {
            if (contentValues != null) {
                ReportConfig.setAppContext(getContext());
                int type = ContentManager.G_URI_MATCHER.match(uri);
                if (type != -1) {
                    ContentManager.G_ExecutorService.execute(
                        new InsertTask(this, false, contentValues, type));
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Runs super.attachInfo first and then passes the manifest authority to ContentManager when
     * one is present.
     */
    @Override
    public void attachInfo(Context cxt, ProviderInfo info) {
        super.attachInfo(cxt, info);

        if (info == null) return;

        if (info.authority != null) {
            ContentManager.initWithAuthority(info.authority);
        }
    }
}
