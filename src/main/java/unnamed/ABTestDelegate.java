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

    private ConnectionListener networkListener = new DelegateNetworkListener(this);

    private boolean isEqual(String one, String another) {
        return one != null && another != null && one.equals(another);
    }

    @Override
    public void init(Context context, ABTestConfig abTestConfig) {
        try {
            ABTestLog.debug("ABTestAPIDelegate init");
            this.context = context;
            this.config = abTestConfig;
            setTestListener(abTestConfig.h);
            controller = new ABTestCore(context, abTestConfig.c, this);

            long startTime = 0;
            if (abTestConfig.f != null) {
                startTime = abTestConfig.f.getLong("$start_time");

                String update_host = (String) abTestConfig.f.get("beta_update_test");
                String control_host = (String) abTestConfig.f.get("beta_control_test");
                if (!TextUtils.isEmpty(update_host)) {
                    ABTestCore.testApiUrl = update_host;
                }
                if (!TextUtils.isEmpty(control_host)) {
                    ABTestCore.sdkUrl = control_host;
                }

                boolean disableRefresh = abTestConfig.f.getBoolean("disableTestRefresh");
                PrefsStore2.putValue(context,
                        abTestConfig.c, "disableTestRefresh",
                        disableRefresh);
            }
            long registerSdkTime = System.currentTimeMillis();

            if (config.b) {
                controller.updateControl();
            }
            ABTestLog.debug("_abTestEnable: " + config.b);

            String oldLabels = PrefsStore2.getString3(context, abTestConfig.c, "cachedCustomLabels", "");
            if (abTestConfig.g != null) {

                controller.setCustomLabels(abTestConfig.g);
            }
            String newLabels = PrefsStore2.getString3(context, abTestConfig.c, "cachedCustomLabels", "");
            controller.updateTestNow(ABTestCore.testApiUrl, config, isEqual(oldLabels, newLabels));

            ConnectionEvents.registerReceiver2(context.getApplicationContext());
            ConnectionEvents.addListener(context, networkListener);
            AnalyticsReporter.recordInitTime(context, abTestConfig.c, startTime, registerSdkTime);
        } catch (Throwable e) {
            ABTestLog.error("init", e);
        }
    }

    @Override
    public void setCustomLabels(Bundle labels) {
        try {
            ABTestLog.debug("setCustomLabels");

            String oldLabels = PrefsStore2.getString3(context, config.c, "cachedCustomLabels", "");
            controller.setCustomLabels(labels);
            String newLabels = PrefsStore2.getString3(context, config.c, "cachedCustomLabels", "");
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
            boolean disableRefresh =
                    config.f != null
                            && config.f.getBoolean("disableTestRefresh");
            list = controller.getTests(disableRefresh);
        } catch (Throwable e) {
            ABTestLog.error("getCurrentTests()", e);
        }
        return list;
    }

    @Override
    public void setLabels(Bundle labels) {
        ScreenInfo info = ScreenInfo.fromBundle(labels);
        if (info.density != 0.0f) {
            ABTestCore.density = info.density;
            ABTestCore.screenHeight = info.screenHeight;
            ABTestCore.screenWidth = info.screenWidth;
            controller.saveScreenInfo();
        }
        if (info.data != null && config.a) {
            PrefsStore2.putValue(context, config.c, "abtest_cachedTests", null);
            BaseTask task = new UpdateFromIntentTask(this, false, info);
            EventReporter.executor.execute(task);
        }
    }

    @Override
    public void updateTests(String dataString) {
        if (dataString != null && config.a) {
            PrefsStore2.putValue(context, config.c, "abtest_cachedTests", null);
            BaseTask task = new UpdateFromDataTask(this, false, dataString);
            EventReporter.executor.execute(task);
        }
    }

    public void setTestListener(ABTestListener testListener) {
        if (testListener != null) {
            testListener = new ListenerProxy(testListener, true);
        }
        config.h = testListener;
    }

    @Override
    public void joinTest(TestInfo testInfo) {
        BaseTask task = new JoinTestTask(this, false, testInfo);
        EventReporter.executor.execute(task);
    }

    @Override
    public void setTestsEnabled(boolean abTestEnable) {
        config.b = abTestEnable;

        if (abTestEnable) {
            controller.updateControl();
            controller.updateTestNow(ABTestCore.testApiUrl, config, true);
        }

    }

    @Override
    public void setTimerInterval(long l) {
        ABTestLog.debug("setABTestUpdateInterval: interval: " + l);
        PrefsStore2.putValue(context, config.c, "timerInterval", l);
    }


}
