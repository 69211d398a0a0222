package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the lock-screen news.
 */
public class LockScreenStats {

    /** The user turned lock-screen news on in settings. */
    public static void trackOpen() {
        StatisticsUtil.trackEvent("LockScreen_Setting_Open");
    }

    public static void trackClose() {
        StatisticsUtil.trackEvent("LockScreen_Setting_Close");
    }

    /** type "1": the lock-screen page was shown; "0": the daily report that the switch is on. */
    public static void trackOpenStatistics(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        StatisticsUtil.trackEvent("LockScreen_Show", params);
    }

    public static void trackPopup() {
        StatisticsUtil.trackEvent("LockScreen_Popup");
    }

    public static void trackSettingsClick() {
        StatisticsUtil.trackEvent("LockScreen_Settings_Click");
    }

    public static void trackUnlock() {
        StatisticsUtil.trackEvent("LockScreen_Unlock");
    }
}
