/*
 * Keeps one record per media id in the media_update_count preference store, written as a time, the
 * separator and a count, and merges new update counts into it. mergeMediaCount reads the old
 * record, normalises both counts, combines them by comparing timestamps, writes the result back
 * with the given time and returns it. The request_htm entry lives in the same store but is stored
 * raw, without separator or count.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class MediaUpdateCountHelper {
    private static final String NEWS_SDK_MEDIA_UPDATE = "media_update_count";
    private static final String MC_SEPARATOR = "!@#$%^&*";

    private static final Logger getLogger() {
        return Logger.getLogger(ErrorTypes.MEDIA_UPDATE);
    }

    public static String getRequestHtm(Context context) {
        return getMediaCount(context, "request_htm");
    }

    public static void saveRequestHtm(Context context, String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            putMediaCountRaw(context, "request_htm", requestId);
        }
    }

    public static void putMediaCount(Context context, String id, String time) {
        // New records start with count 0.
        putMediaCountWithSuffix(context, id, time, "0");
    }

    private static void putMediaCountWithSuffix(Context context, String id, String time, String suffix) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(time)) {
            Context appContext = context;
            // Falls back to the SDK context when none is given; with neither, nothing is written.
            if (appContext == null) {
                appContext = SdkParams.getContext();
                if (appContext == null) return;
            }
            putMediaCountRaw(appContext, id, time + MC_SEPARATOR + suffix);
        }
    }

    public static String mergeMediaCount(Context context, String id, String time, String newCount) {
        int newCountInt;
        int oldCountInt = 0;
        String oldRaw = getMediaCount(context, id);
        String doubleField = normalizeCount(newCount);

        // With no old record, or one that does not split into exactly two parts, the normalised
        // new count is stored unchanged.
        if (!TextUtils.isEmpty(oldRaw)) {
            List<String> pair = StringUtil.split(oldRaw, MC_SEPARATOR);
            if (pair != null && pair.size() == 2) {
                String oldTime = pair.get(0);
                String oldDouble = normalizeCount(pair.get(1));
                // A non-numeric time in either record makes Long.parseLong throw out of this
                // method before anything is written; when the stored time is later, the normalised
                // new count is written with the given time.
                if (Long.parseLong(oldTime) <= Long.parseLong(time)) {
                    // For the same timestamp the stored count wins, so repeating a merge for one
                    // time does not add twice.
                    if (Long.parseLong(oldTime) == Long.parseLong(time)) {
                        doubleField = oldDouble;
                    } else if ("-2".equals(oldDouble) && ("-2".equals(doubleField) || "0".equals(doubleField))) {
                        doubleField = "-2";
                    } else if ("-2".equals(doubleField)) {
                        doubleField = "-2";
                    } else {
                        if (!"-2".equals(doubleField)) {
                            newCountInt = 0;
                            try {
                                newCountInt = Integer.parseInt(doubleField);
                            } catch (Exception e) {
                            }
                        } else {
                            newCountInt = 0;
                        }
                        if (!"-2".equals(oldDouble)) {
                            try {
                                oldCountInt = Integer.parseInt(oldDouble);
                            } catch (Exception e) {
                            }
                        }
                        // Example: old count 3 and new 2 at a later time give 5; old -2 and new 4
                        // count the -2 as 0 and give 4.
                        doubleField = Integer.toString(newCountInt + oldCountInt);
                    }
                }
            }
        }
        putMediaCountWithSuffix(context, id, time, doubleField);
        return doubleField;
    }

    /**
     * Maps a raw count to -2 or to a non-negative integer string: " 7 " gives 7, while -5, abc,
     * null or empty give 0.
     */
    private static String normalizeCount(String count) {
        int v = 0;
        if (!TextUtils.isEmpty(count)) {
            if ("-2".equals(count.trim())) return "-2";
            try {
                v = Integer.parseInt(count.trim());
            } catch (Exception e) {
            }
        }
        return Integer.toString(v >= 0 ? v : 0);
    }

    public static String getMediaCount(Context context, String id) {
        // Gives an empty string when the id has no record.
        String result = PrefsHelper.getString(context, id, "", NEWS_SDK_MEDIA_UPDATE);
        getLogger().log("MediaUpdateCount", "#get : key = " + id + ", value = " + result);
        return result;
    }

    public static void putMediaCountRaw(Context context, String id, String time) {
        getLogger().log("MediaUpdateCount", "#put : key = " + id + ", value = " + time);
        PrefsHelper.putString(context, id, time, NEWS_SDK_MEDIA_UPDATE);
    }
}
