package unnamed;

import android.content.Context;
import android.util.Base64;

/**
 * Keeps a per-app-key send counter in a file named by the app key in the data directory.
 */
public class SendTimesStore {
    /**
     * Returns 1 when the file is missing, unreadable, empty or not a number.
     */
    static long getSendTimes(Context paramContext, String paramString) {
        long l = 1L;
        String str;
        try {
            str = FileUtils2.readString(FileUtils2.getDataDir(paramContext) + paramString, 20L);
        } catch (Throwable localThrowable) {
            CommonUtil.logErrorMessage("TTimes", localThrowable.toString());
            return l;
        }
        long times = 1L;
        if (str != null && str.length() > 0) {
            try {
                times = Long.parseLong(str);
            } catch (Throwable localThrowable) {
                return l;
            }
        }
        try {
            CommonUtil.logDebug("TTimes", "TTimes:" + times + ",appkey:" + paramString);
            return times;
        } catch (Throwable localThrowable) {
            CommonUtil.logErrorMessage("TTimes", localThrowable.toString());
            return l;
        }
    }

    static void migrateStore(Context paramContext, String paramString) {
        // Runs once per app key. It moves the counter from the file named by the NO_WRAP Base64 of
        // the package name, then sets the flag so the move isn't repeated.
        if (PrefsStore.getRawLong("QH_SDK_DATA", paramContext, "tt_upgrade_flag-" + paramString, 0L) != 1L) {
            String str = CommonUtil.bytesToUtf8String(Base64.encode(CommonUtil.stringToUtf8Bytes(paramContext.getPackageName()), 2));
            FileUtils2.moveFile(FileUtils2.getDataDir(paramContext) + str, FileUtils2.getDataDir(paramContext) + paramString);
            PrefsStore.putRaw("QH_SDK_DATA", paramContext, "tt_upgrade_flag-" + paramString, Long.valueOf(1L));
        }
    }

    /**
     * Read-increment-write. It is serialized within the class only; an empty counter file becomes
     * 2.
     */
    static synchronized void incrementSendTimes(Context paramContext, String paramString) {
        long l = 1L + getSendTimes(paramContext, paramString);
        CommonUtil.logDebug("TTimes", "TTimes:" + l + ",tt已加1");
        try {
            FileUtils2.writeString(FileUtils2.getDataDir(paramContext) + paramString, "" + l);
        } catch (Throwable localThrowable) {
            CommonUtil.logErrorMessage("TTimes", localThrowable.toString());
        }
    }
}
