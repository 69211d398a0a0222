/*
 * Time checks kept in a PrefsStore chosen by prefsKey: recordTime and isIntervalElapsed pair up to
 * test whether a number of seconds has passed since a stored millisecond timestamp, and markToday
 * and isSameDay pair up to test whether a stored day of year and year match today.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class TimeCache {

    public static boolean isIntervalElapsed(Context context, String prefsKey, String key, long interval) {
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        // A key never recorded reads as 0, so the delta is the whole epoch time and the check
        // passes.
        long cache = prefs.getLong(context, key, 0);
        long delta = System.currentTimeMillis() - cache;
        CommonUtil.logDebug("TimeCache", "checkInterval:" + key + "," + (delta / 1000) + "-" + interval);
        // Integer division in seconds: recorded 90500 ms ago gives 90, so an interval of 90 passes
        // and 91 does not.
        return delta / 1000 >= interval;
    }

    public static void recordTime(Context context, String prefsKey, String key) {
        long value = System.currentTimeMillis();
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        prefs.putValue(context, key, value);
    }

    public static boolean isSameDay(Context context, String prefsKey, String key) {
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        long cacheTime = prefs.getLong(context, key, 0);
        // A never-marked key reads 0 for both, and day of year starts at 1, so the result is
        // false.
        long cacheYear = prefs.getLong(context, key + "_year", 0);
        Calendar now = Calendar.getInstance();
        long nowTime = now.get(Calendar.DAY_OF_YEAR);
        long nowYear = now.get(Calendar.YEAR);
        CommonUtil.logDebug("TimeCache", "checkDateIsSame:" + key + "," + nowTime + "-" + cacheTime);
        return nowTime == cacheTime && nowYear == cacheYear;
    }

    public static void markToday(Context context, String prefsKey, String key) {
        Calendar now = Calendar.getInstance();
        long nowTime = now.get(Calendar.DAY_OF_YEAR);
        long nowYear = now.get(Calendar.YEAR);
        CommonUtil.logDebug("TimeCache", "setCurrentDate:" + key + "," + nowTime);
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        // The day and year are longs, boxed to Long, so putRaw stores them with putLong and
        // getLong can read them back.
        prefs.putValue(context, key, nowTime);
        prefs.putValue(context, key + "_year", nowYear);
    }

}
