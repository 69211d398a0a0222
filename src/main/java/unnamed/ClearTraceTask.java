package unnamed;

import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;

/**
 * Clears each data kind whose flag is set, in the order of the screen's rows: history (with the
 * search history), cookies, form data, download records, cache (web storage, the tab's cache and
 * the sites kept from opening apps), saved passwords (with the location permissions). Each step
 * reports to the activity's handler as message 4001 with its index, and 99 marks the end.
 */
public class ClearTraceTask implements Runnable {
    final SettingClearTraceActivity activity;
    /**
     * Must hold at least six entries. A shorter array throws, is caught below, and no 99 message
     * is sent.
     */
    final boolean[] flags;

    public ClearTraceTask(SettingClearTraceActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            if (flags[0]) {
                BrowserDataCleaner.initBrowserStorage(activity);
                BrowserDataCleaner.resetSearchLayout();
                // Step messages are delayed 500 ms and 99 is delayed the same, so the finish
                // message arrives after the step messages.
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(0)), 500);
            }

            if (flags[1]) {
                BrowserDataCleaner.clearCookies();
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(1)), 500);
            }

            if (flags[2]) {
                BrowserDataCleaner.clearFormData();
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(2)), 500);
            }

            if (flags[3]) {
                BrowserApp.getSettings().clearDownloadHistory();
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(3)), 500);
            }

            if (flags[4]) {
                BrowserDataCleaner.clearWebStorage();
                PackageUtils2.clearHistory(activity);
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(4)), 500);
            }

            if (flags[5]) {
                BrowserDataCleaner.clearSavedCredentials();
                BrowserDataCleaner.clearGeolocation();
                SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                        SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                                Integer.valueOf(5)), 500);
            }

            // 全部清除完成
            SettingClearTraceActivity.getHandler(activity).sendMessageDelayed(
                    SettingClearTraceActivity.getHandler(activity).obtainMessage(4001,
                            Integer.valueOf(99)), 500);
        } catch (Exception e) {
            // Any failure skips the remaining steps and the 99 message.
            e.printStackTrace();
        }
    }
}
