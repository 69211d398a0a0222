package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Task for throttled startup operations that run once per day.
 * 
 * Purpose:
 * - Check if startup dotting was done today
 */
public class DailyCheckTask implements Runnable {

    /** Application reference for context access */
    private final BrowserApplication application;

    /**
     * Constructor initializing with application reference.
     * 
     * @param app Application instance
     */
    public DailyCheckTask(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Main execution method that performs throttled operations.
     * Wraps all operations in try-catch to prevent any failure from affecting the app.
     */
    @Override
    public void run() {
        try {
            // 1.每天启动首次上传统计一次
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String last = sdf.format(new Date(System.currentTimeMillis()));
            // cur is today's local date in yyyy-MM-dd form, and last is then reused for the stored
            // date.
            String cur = "" + last;
            last = AppSettings.getInstance().getPushSwitchDotLastTime();

            // An empty or different stored date means this is the first run today. The date is
            // saved before tracking, so the events are not retried later that day if tracking
            // fails.
            if (TextUtils.isEmpty(last) || !last.equals(cur)) {
                AppSettings.getInstance().setPushSwitchDotLastTime(cur);
                if (AppSettings.getInstance().isPushMsgCloseSound()) {
                    StatisticsUtil.trackEvent(AppContext.appContext, "Message_Close_Sound");
                }
                if (DefaultBrowserHelper.getInstance().isDefaultBrowser(AppContext.appContext)) {
                    StatisticsUtil.trackEvent(AppContext.appContext, "Default_Browser");
                }
            }

            // Each switch has its own timestamp. Its event fires at most once per day while the
            // switch is on, and the timestamp is updated after tracking.
            if (AppSettings.getInstance().isChargingScreenUserEnable()) {
                if (!ShareUtils.isSameDay(AppSettings.getInstance().getChargingProtectDottingDailyTime(), System.currentTimeMillis())) {
                    ChargeStats.trackOpenStatisticsDaily();
                    AppSettings.getInstance().setChargingProtectDottingDailyTime(System.currentTimeMillis());
                }
            }

            if (AppSettings.getInstance().isNewsScreenLockSwitch()) {
                if (!ShareUtils.isSameDay(AppSettings.getInstance().getChargingProtectDailyTime(), System.currentTimeMillis())) {
                    LockScreenStats.trackOpenStatistics("0");
                    AppSettings.getInstance().setChargingProtectDailyTime(System.currentTimeMillis());
                }
            }

            // The inner catch lets setPreDailyDotting still run when this check throws.
            try {
                if (!ShareUtils.isSameDay(AppSettings.getInstance().getPreDailyDotting(), System.currentTimeMillis())) {
                    StatisticsUtil.trackEvent(AppContext.appContext, "browser_startup");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Updated on every run, so browser_startup fires only on the first run of a new day.
            AppSettings.getInstance().setPreDailyDotting(System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
