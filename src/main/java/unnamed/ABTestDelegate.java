/*
 * In-process ABTestApi that drives an ABTestCore controller directly instead of going through a
 * content provider. init must run first: it keeps the context and config, wraps the listener,
 * builds the controller, applies overrides from extras, fetches control and test data, and
 * subscribes to connectivity events. Label changes are detected by reading the cached custom
 * labels from PrefsStore2 before and after handing new labels to the controller, and the
 * comparison result is passed to updateTestNow. Work triggered by intent data or by joins runs on
 * EventReporter.executor as BaseTask instances.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.ABTestListener;
import com.qihoo.sdk.report.abtest.TestInfo;

public class ABTestDelegate implements ABTestApi {

    private static long defaultUpdateInterval = (long) 1000 * 30;
    ABTestCore controller;
    ABTestConfig config;
    private Context context;

    /**
     * Registered only at the end of init, after controller and config are set; the listener reads
     * both.
     */
    private ConnectionListener networkListener = new DelegateNetworkListener(this);

    /**
     * Null-safe equality in which two nulls count as different, so isEqual(null, null) is false
     * and updateTestNow then gets false.
     */
    private boolean isEqual(String one, String another) {
        return one != null && another != null && one.equals(another);
    }

    @Override
    public void init(Context context, ABTestConfig abTestConfig) {
        try {
            ABTestLog.debug("ABTestAPIDelegate init");
            this.context = context;
            // config must be assigned before setTestListener, which writes config.listener.
            this.config = abTestConfig;
            setTestListener(abTestConfig.listener);
            controller = new ABTestCore(context, abTestConfig.appKey, this);

            long startTime = 0;
            if (abTestConfig.extras != null) {
                // Read back from the key that ABTestClient.init stamps; it stays 0 when the key is
                // absent.
                startTime = abTestConfig.extras.getLong("$start_time");

                String update_host = (String) abTestConfig.extras.get("beta_update_test");
                String control_host = (String) abTestConfig.extras.get("beta_control_test");
                // Non-empty values replace the static ABTestCore URLs, which are shared by every
                // delegate in the process and not kept per app key.
                if (!TextUtils.isEmpty(update_host)) {
                    ABTestCore.testApiUrl = update_host;
                }
                if (!TextUtils.isEmpty(control_host)) {
                    ABTestCore.sdkUrl = control_host;
                }

                // A missing key reads as false; the value is then persisted per app key.
                boolean disableRefresh = abTestConfig.extras.getBoolean("disableTestRefresh");
                PrefsStore2.putValue(context,
                        abTestConfig.appKey, "disableTestRefresh",
                        disableRefresh);
            }
            long registerSdkTime = System.currentTimeMillis();

            // Control data is updated only while tests are enabled; the test update below runs
            // either way.
            if (config.abTestEnable) {
                controller.updateControl();
            }
            ABTestLog.debug("_abTestEnable: " + config.abTestEnable);

            // Snapshot taken before setCustomLabels. Comparing it with the value afterwards gives
            // the flag for updateTestNow; for example, "" before and "" after gives true.
            String oldLabels = PrefsStore2.getString(context, abTestConfig.appKey, "cachedCustomLabels", "");
            if (abTestConfig.customLabels != null) {

                controller.setCustomLabels(abTestConfig.customLabels);
            }
            String newLabels = PrefsStore2.getString(context, abTestConfig.appKey, "cachedCustomLabels", "");
            controller.updateTestNow(ABTestCore.testApiUrl, config, isEqual(oldLabels, newLabels));

            // Subscribed after the first update has been requested.
            ConnectionEvents.registerReceiver(context.getApplicationContext());
            ConnectionEvents.addListener(context, networkListener);
            AnalyticsReporter.recordInitTime(context, abTestConfig.appKey, startTime, registerSdkTime);
        } catch (Throwable e) {
            ABTestLog.error("init", e);
        }
    }

    @Override
    public void setCustomLabels(Bundle labels) {
        try {
            ABTestLog.debug("setCustomLabels");

            // Same before-and-after label comparison as in init.
            String oldLabels = PrefsStore2.getString(context, config.appKey, "cachedCustomLabels", "");
            controller.setCustomLabels(labels);
            String newLabels = PrefsStore2.getString(context, config.appKey, "cachedCustomLabels", "");
            controller.updateTestNow(ABTestCore.testApiUrl, config, isEqual(oldLabels, newLabels));
        } catch (Throwable e) {
            ABTestLog.error("setCustomLabels", e);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public TestInfo[] getTests() {
        TestInfo[] list = null;
        try {
            ABTestLog.debug("getCurrentTests()");
            // The flag is read from config.extras on every call, not from the value init stored in
            // PrefsStore2. Any failure is logged and null is returned.
            boolean disableRefresh =
                    config.extras != null
                            && config.extras.getBoolean("disableTestRefresh");
            list = controller.getTests(disableRefresh);
        } catch (Throwable e) {
            ABTestLog.error("getCurrentTests()", e);
        }
        return list;
    }

    @Override
    public void setLabels(Bundle labels) {
        ScreenInfo info = ScreenInfo.fromBundle(labels);
        // A zero density skips the screen update, so the previous ABTestCore values stay.
        if (info.density != 0.0f) {
            ABTestCore.density = info.density;
            ABTestCore.screenHeight = info.screenHeight;
            ABTestCore.screenWidth = info.screenWidth;
            controller.saveScreenInfo();
        }
        // Intent data is acted on only in integrate mode. Cached tests are cleared first, then a
        // fresh request runs off the calling thread.
        if (info.data != null && config.enableIntegrateMode) {
            PrefsStore2.putValue(context, config.appKey, "abtest_cachedTests", null);
            BaseTask task = new UpdateFromIntentTask(this, false, info);
            EventReporter.executor.execute(task);
        }
    }

    @Override
    public void updateTests(String dataString) {
        // Same path as setLabels, but the data string arrives directly instead of inside a
        // ScreenInfo.
        if (dataString != null && config.enableIntegrateMode) {
            PrefsStore2.putValue(context, config.appKey, "abtest_cachedTests", null);
            BaseTask task = new UpdateFromDataTask(this, false, dataString);
            EventReporter.executor.execute(task);
        }
    }

    public void setTestListener(ABTestListener testListener) {
        // A null listener is stored as is, replacing any earlier one; any other listener is
        // wrapped in ListenerProxy.
        if (testListener != null) {
            testListener = new ListenerProxy(testListener, true);
        }
        config.listener = testListener;
    }

    @Override
    public void joinTest(TestInfo testInfo) {
        BaseTask task = new JoinTestTask(this, false, testInfo);
        EventReporter.executor.execute(task);
    }

    @Override
    public void setTestsEnabled(boolean abTestEnable) {
        // Disabling only records the flag; enabling also refreshes control data and forces a test
        // update with true.
        config.abTestEnable = abTestEnable;

        if (abTestEnable) {
            controller.updateControl();
            controller.updateTestNow(ABTestCore.testApiUrl, config, true);
        }

    }

    @Override
    public void setTimerInterval(long l) {
        ABTestLog.debug("setABTestUpdateInterval: interval: " + l);
        // Stored per app key under timerInterval, with no other effect here.
        PrefsStore2.putValue(context, config.appKey, "timerInterval", l);
    }


}
