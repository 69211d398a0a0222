/*
 * Keeps the count of successful sends as decimal text in a file named after the app key in the SDK
 * data directory. getSendTimes reads it and defaults to 1 for a missing, empty or unreadable
 * value. incrementSendTimes writes back one more, and migrateStore moves an older file into place
 * once per app key.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

public class SendTimesStore {
    static long getSendTimes(Context context, String appKey) {
        long fallback = 1L;
        String text;
        try {
            text = FileUtils2.readString(FileUtils2.getDataDir(context) + appKey, 20L);
        } catch (Throwable e) {
            CommonUtil.logErrorMessage("TTimes", e.toString());
            return fallback;
        }
        long times = 1L;
        if (text != null && text.length() > 0) {
            try {
                times = Long.parseLong(text);
            } catch (Throwable e) {
                return fallback;
            }
        }
        try {
            CommonUtil.logDebug("TTimes", "TTimes:" + times + ",appkey:" + appKey);
            return times;
        } catch (Throwable e) {
            CommonUtil.logErrorMessage("TTimes", e.toString());
            return fallback;
        }
    }

    static void migrateStore(Context context, String appKey) {
        if (PrefsStore.getRawLong("QH_SDK_DATA", context, "tt_upgrade_flag-" + appKey, 0L) != 1L) {
            // The older file name is the package name in Base64 with flag 2 (NO_WRAP). The flag in
            // QH_SDK_DATA keeps the move from repeating.
            String oldFileName = CommonUtil.bytesToUtf8String(Base64.encode(CommonUtil.stringToUtf8Bytes(context.getPackageName()), 2));
            FileUtils2.moveFile(FileUtils2.getDataDir(context) + oldFileName, FileUtils2.getDataDir(context) + appKey);
            PrefsStore.putRaw("QH_SDK_DATA", context, "tt_upgrade_flag-" + appKey, Long.valueOf(1L));
        }
    }

    static synchronized void incrementSendTimes(Context context, String appKey) {
        // Example: a file holding 5 becomes 6; with no readable count the base is 1, so 2 is
        // written.
        long times = 1L + getSendTimes(context, appKey);
        CommonUtil.logDebug("TTimes", "TTimes:" + times + ",tt已加1");
        try {
            FileUtils2.writeString(FileUtils2.getDataDir(context) + appKey, "" + times);
        } catch (Throwable e) {
            CommonUtil.logErrorMessage("TTimes", e.toString());
        }
    }
}
