/*
 * Adapts the crash reporter's listener to the app: crash counts are forwarded to statistics, and
 * crash handling begins by recording a crash flag.
 */
package unnamed;

import java.util.Map;

class CrashCallbackAdapter implements UploadListener {
    final CrashReporterSetup owner;

    CrashCallbackAdapter(CrashReporterSetup crashReportSetup) {
        owner = crashReportSetup;
    }

    @Override
    public void onCrashCountReported(String name, Map<String, String> params,
            int increment) {
        StatisticsUtil.trackEventWithCount(name, params, increment);
    }

    @Override
    public void onStart() {
        CrashFlagRecorder.recordCrashFlag(owner.application);

        if (!ScreenUtils.debug && BrowserPolicy.shouldRestartBrowser()) {
            owner.application.restartBrowser();
        }

        // Outside debug the process ends here, so CrashHandler's later hand-off to the previous
        // handler does not run in that case.
        if (!ScreenUtils.debug) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
