package unnamed;

import android.content.Context;

import java.util.Calendar;

public class TimeCache {

    public static boolean isIntervalElapsed(Context context, String prefsKey, String key, long interval) {
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        long cache = prefs.getLong2(context, key, 0);
        long delta = System.currentTimeMillis() - cache;
        CommonUtil.logDebug("TimeCache", "checkInterval:" + key + "," + (delta / 1000) + "-" + interval);
        return delta / 1000 >= interval;
    }

    public static void recordTime(Context context, String prefsKey, String key) {
        long value = System.currentTimeMillis();
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        prefs.putValue(context, key, value);
    }

    public static boolean isSameDay(Context context, String prefsKey, String key) {
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        long cacheTime = prefs.getLong2(context, key, 0);
        long nowTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        CommonUtil.logDebug("TimeCache", "checkDateIsSame:" + key + "," + nowTime + "-" + cacheTime);
        return nowTime == cacheTime;
    }

    public static void markToday(Context context, String prefsKey, String key) {
        long nowTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        CommonUtil.logDebug("TimeCache", "setCurrentDate:" + key + "," + nowTime);
        PrefsStore prefs = PrefsStore.getInstance(prefsKey);
        prefs.putValue(context, key, nowTime);
    }

}
