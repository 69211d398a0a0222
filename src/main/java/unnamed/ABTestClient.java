/*
 * Public entry point that keeps one client per app key and forwards each call to an ABTestApi
 * backend, which init always builds as a RemoteABTestProxy. init must run first: it stores the
 * application context in shared holders, stamps the config, starts the backend, registers the
 * client and, when asked, hooks activity lifecycle callbacks. The variable getters fetch the
 * current tests from the backend and look the key up in each test's vars, falling back to the
 * caller's default. onNewIntent and ActivityLifecycleCallbacks share the static skipNextResume
 * flag, so intent data is reported once per new intent.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.ABTestProvider;
import com.qihoo.sdk.report.abtest.TestInfo;
import com.qihoo.sdk.report.host.QHAContentProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class ABTestClient {

    /**
     * Application context set by init; it stays null until init runs.
     */
    static volatile Context appContext;

    // Set when onNewIntent already reported the intent data, so the next resume does not report it again
    static volatile boolean skipNextResume = false;
    /**
     * Clients keyed by app key and read by getInstance; a second init with the same key replaces
     * the earlier client.
     */
    private static Map<String, ABTestClient> instances = new HashMap<String, ABTestClient>();
    public final ABTestApi delegate;
    private ABTestDataSource dataCache = null;

    ABTestClient(ABTestApi delegate) {
        this.delegate = delegate;
    }

    public static void init(Context context, String appKey, ABTestConfig config, boolean autoManage) {

        // The debug trace has its own try, so a failure while formatting the config as JSON cannot
        // stop initialization.
        try {
            ABTestLog.debugFormatted(new Throwable(), "init,context:%s,appKey:%s,abTestConfig:%s",
                    context, appKey, (config != null ? config.toJson().toString(2) : null));
        } catch (Throwable e) {
            ABTestLog.error("trace error.", e);
        }
        // Both providers receive the application context, which outlives any activity passed in as
        // context.
        appContext = context.getApplicationContext();
        ABTestProvider.contextHolder.set(appContext);
        QHAContentProvider.appContext.set(appContext);
        try {
            long initStart = System.currentTimeMillis();

            assert config != null;
            // A null config fails here; the catch below logs it, no client is registered, and
            // getInstance then returns the no-op client.
            config.appKey = appKey;

            if (config.extras == null) {
                config.extras = new Bundle(ABTestClient.class.getClassLoader());
            }
            // The start timestamp travels in extras; ABTestDelegate.init reads it back under the
            // same key to record the init time.
            config.extras.putLong("$start_time", initStart);

            ABTestApi delegate = new RemoteABTestProxy();

            ABTestClient client = new ABTestClient(delegate);

            // The proxy's init catches its own errors and only submits the remote call, so it
            // returns quickly and the client is still registered if that call fails later.
            delegate.init(context.getApplicationContext(), config);
            instances.put(appKey, client);

            // Local cache holding the same config, exposed through getDataCache.
            ABTestProvider2 cache = new ABTestProvider2();
            cache.setConfig(config);

            client.dataCache = cache;

            // Callbacks are registered only when autoManage is set and the application context
            // really is an Application; otherwise nothing reports resumes or pauses automatically.
            if (autoManage) {
                if (context.getApplicationContext() instanceof Application) {
                    Application application = (Application) context.getApplicationContext();
                    // The callbacks get the caller's context as passed, plus the same delegate
                    // that the client uses.
                    application.registerActivityLifecycleCallbacks(
                            new ActivityLifecycleCallbacks(context, delegate));
                }
            }
        } catch (Throwable e) {
            ABTestLog.error("init", e);
        }
    }

    public static ABTestClient getInstance(String appKey) {
        ABTestClient client = instances.get(appKey);
        // Unknown or not-yet-initialized keys get the shared no-op client instead of null, so
        // callers need no null check.
        ABTestClient result = client == null ? NoopABTestClient.instance : client;
        ABTestLog.debugFormatted(null, "getInstance,appKey:%s", appKey);
        return result;
    }

    public void setCustomLabels(Map<String, Object> labels) {
        try {
            ABTestLog.debugFormatted(null, "setCustomLabels,labels:%s", labels != null ? AnalyticsReporter.mapToJson(labels).toString(2) : null);
        } catch (Throwable e) {
            ABTestLog.error("trace error.", e);
        }
        try {
            // Null labels are logged and dropped, and nothing reaches the backend.
            if (labels == null) {
                ABTestLog.error("labels=null");
                return;
            }
            Bundle bundle = AnalyticsReporter.toBundle(labels, true);
            // With the RemoteABTestProxy that init installs, this only queues a
            // SetLabelsRemoteTask on its serial executor.
            delegate.setCustomLabels(bundle);
        } catch (Throwable e) {
            ABTestLog.error("getSnapshot", e);
        }
    }

    public void onNewIntent(Context context, Intent intent) {
        try {
            ABTestLog.debugFormatted(null, "onNewIntent,intent:%s", intent != null ? intent.toString() : null);
        } catch (Throwable e) {
            ABTestLog.error("trace error.", e);
        }
        try {

            // Only intents that carry a data string are reported, and the screen info here has no
            // display metrics, unlike the resume path.
            if (intent != null && intent.getDataString() != null) {
                ScreenInfo screenInfo = new ScreenInfo();
                screenInfo.data = intent.getDataString();
                CallbackLink.parse(screenInfo.data)
                        .notifyResume(context, screenInfo.toBundle());
                // Set only after a successful report; if parsing throws, the flag keeps its old
                // value.
                skipNextResume = true;
            }
        } catch (Throwable e) {
            ABTestLog.error("onNewIntent", e);
        }
    }

    /**
     * Returns the value from the first test, in array order, whose vars contain the key. For
     * example, tests [{x:1},{x:2}] with key x give 1. A null or empty array, no match, or a key
     * mapped to null all give null.
     */
    private Object findTestValue(TestInfo[] tests, String key) {
        if (tests != null && tests.length > 0) {
            for (TestInfo test : tests) {
                if (test.vars.containsKey(key)) {
                    return test.vars.get(key);
                }
            }
        }
        return null;
    }

    public boolean getBooleanVar(String key, boolean defaultValue) {
        // With the proxy backend this can block for up to 3 seconds and returns null on timeout or
        // error, which leads to the default.
        TestInfo[] tests = delegate.getTests();
        boolean ret = defaultValue;
        try {
            Object value = findTestValue(tests, key);
            if (value != null) {
                // A value that is not a Boolean throws ClassCastException here; it is caught, so
                // the default is returned.
                ret = (Boolean) value;
            }
        } catch (Throwable e) {
            ABTestLog.error("getBooleanVar", e);
        }
        ABTestLog.debug(
                String.format(Locale.getDefault(),
                        "getBooleanVar,key:%s,defaultValue:%s", key, defaultValue));
        return ret;
    }

    public double getDoubleVar(String key, double defaultValue) {
        TestInfo[] tests = delegate.getTests();
        double ret = defaultValue;
        try {
            Object value = findTestValue(tests, key);
            if (value != null) {
                // Only a boxed Double passes this cast. An Integer 5, for example, throws, is
                // caught, and the default is returned.
                ret = (Double) value;
            }
        } catch (Throwable e) {
            ABTestLog.error("getStringVar", e);
        }
        ABTestLog.debug(String.format(Locale.getDefault(),
                "getDoubleVar,key:%s,defaultValue:%s", key, defaultValue));

        return ret;
    }

    public String getStringVar(String key, String defaultValue) {
        TestInfo[] tests = delegate.getTests();
        String ret = defaultValue;
        try {

            Object value = findTestValue(tests, key);
            if (value != null) {
                // Any type is accepted; for example, an Integer 5 becomes "5".
                ret = String.valueOf(value);
            }
        } catch (Throwable e) {
            ABTestLog.error("getStringVar", e);
        }
        ABTestLog.debug(String.format(Locale.getDefault(),
                "getStringVar,key:%s,defaultValue:%s", key, defaultValue));
        return ret;
    }

    public TestInfo[] getTests() {

        // The array is returned as the backend gave it, null included. The JSON dump below exists
        // only for the debug log, and its failures are swallowed.
        TestInfo[] ret = delegate.getTests();

        try {
            String jsondump = null;
            if (ret != null) {
                JSONArray array = new JSONArray();
                for (TestInfo info : ret) {
                    array.put(info.dumpJson());
                }
                jsondump = array.toString(2);
            }
            ABTestLog.debug(String.format(Locale.getDefault(),
                    "getTests:%s", jsondump));
        } catch (Throwable e) {
            ABTestLog.error("getTests debug error.", e);
        }

        return ret;
    }

    public ABTestDataSource getDataCache() {
        // Null until init reaches the cache step, and always null for the no-op client.
        return dataCache;
    }

    public void joinTest(TestInfo testInfo) {
        // Null is rejected here, so JoinRemoteTestTask can call dumpJson on the test without its
        // own check.
        if (testInfo == null) {
            ABTestLog.debug("joinTest: testInfo == null");
            return;
        }
        delegate.joinTest(testInfo);
        ABTestLog.debug("joinTest: " + testInfo.toString());
    }

    public void setAbTestEnable(boolean abTestEnable) {
        delegate.setTestsEnabled(abTestEnable);
        ABTestLog.debug("abTestEnable: " + abTestEnable);
    }

    public void setUpdateInterval(long l) {
        delegate.setTimerInterval(l);
    }
}
