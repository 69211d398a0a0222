/*
 * Keeps a two-file record of recent crashes in the private "crash_ff" directory, so a repeated
 * crash within a minute can be told apart from an isolated one. recordCrashFlag stamps the current
 * time, and writeCrashFlag moves between the states no flag, crash1 and crash2, based on which
 * files exist and how old crash1 is.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CrashFlagRecorder {
    // 间隔时间用来判断崩溃次数
    public static final long TIME_DIFF = 1 * 60 * 1000;

    public static final String CRASH1 = "crash1.flag";

    public static final String CRASH2 = "crash2.flag";

    public static final String TAG = "CrashFF";

    private static File getFlagDir(Context ctx) {
        return ctx.getDir("crash_ff", 0);
    }

    /**
     * Transitions: with no flag, crash1 is created; a lone crash1 becomes crash2 if it is under
     * TIME_DIFF old and is otherwise refreshed; a lone crash2 is re-stamped; both together
     * collapse to crash1. Example: crashes at 0 s and 30 s give crash2 (30000 < 60000), while a
     * lone crash1 from 0 s seen at 90 s is only refreshed.
     */
    private static void writeCrashFlag(Context ctx, long now) {

        File dir = getFlagDir(ctx);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        File crash1 = new File(dir, CrashFlagRecorder.CRASH1);
        File crash2 = new File(dir, CrashFlagRecorder.CRASH2);

        AppLog.info(TAG, "createCrashFileFlag ");
        AppLog.info(TAG, "crash1 " + crash1.getAbsolutePath());
        AppLog.info(TAG, "crash2 " + crash2.getAbsolutePath());

        try {
            if (!crash1.exists() && !crash2.exists()) {
                crash1.createNewFile();
                crash1.setLastModified(now);
                AppLog.info(TAG, "!crash1.exists() && !crash2.exists()");
            } else if (crash1.exists() && !crash2.exists()) {
                AppLog.info(TAG, "crash1.exists() && !crash2.exists()");

                long lastModified = crash1.lastModified();
                crash1.delete();
                AppLog.info(TAG, "now - lastModified < TIME_DIFF " + now + " "
                        + lastModified + " " + (now - lastModified) / 1000
                        + " " + TIME_DIFF);

                if (now - lastModified < TIME_DIFF) {
                    crash2.createNewFile();
                    crash2.setLastModified(now);
                } else {
                    crash1.createNewFile();
                    crash1.setLastModified(now);
                }
            } else if (!crash1.exists() && crash2.exists()) {
                crash2.setLastModified(now);
                AppLog.info(TAG, "!crash1.exists() && crash2.exists()");
            } else {
                crash1.delete();
                crash2.renameTo(crash1);
                crash1.setLastModified(now);
                AppLog.info(TAG, "crash1.exists() && crash2.exists()");
            }
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }

    }

    public static void recordCrashFlag(Context ctx) {
        writeCrashFlag(ctx, System.currentTimeMillis());
    }
}
