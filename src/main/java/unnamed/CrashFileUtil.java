/*
 * Lists and renames crash stack-trace files kept in the app's private "crash" directory, using
 * StacktraceFilter to tell pending files from uploaded ones.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CrashFileUtil {

    /**
     * Returns bare file names and never null: a null context, a missing directory or a failed
     * listing each yield an empty array.
     */
    public static String[] listCrashFiles(Context ctx, boolean uploaded) {
        String[] crashFiles = null;
        if (ctx == null) {
            crashFiles = new String[0];
        } else {
            File dir = getCrashDir(ctx);
            if (dir == null) {
                crashFiles = new String[0];
            } else {
                crashFiles = dir.list(new StacktraceFilter(uploaded));
                if (crashFiles == null) {
                    crashFiles = new String[0];
                }
            }
        }
        return crashFiles;
    }

    public static File getCrashDir(Context ctx) {
        return ctx.getDir("crash", 0);
    }

    /**
     * Renames, for example, 12.stacktrace to 12.uploaded_stacktrace in the crash directory. The
     * rename's own result is ignored; the new file's existence decides the return, which is null
     * when that file is absent.
     */
    public static String markUploaded(Context ctx, String oldName) {
        String uploadedFileName;

        uploadedFileName = oldName.replace(".stacktrace",
                ".uploaded_stacktrace");

        File oldFilt = new File(getCrashDir(ctx), oldName);
        File newFilt = new File(getCrashDir(ctx), uploadedFileName);
        oldFilt.renameTo(newFilt);
        Log.i("ExceptionUpload", "oldFile is exist->" + oldFilt.exists()
                + "  new fileExist->" + newFilt.exists());

        return newFilt.exists() ? uploadedFileName : null;
    }
}
