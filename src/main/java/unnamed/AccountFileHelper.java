/*
 * Builds and writes small marker files in the app's private files directory, and computes the
 * matching paths inside another installed app's data directory. writeMarkerFile creates the in-use
 * marker holding this app's package name. resolveFileInOtherApp swaps this app's data-directory
 * prefix for the one from a resolved service, so that app's in-use and stop markers can be
 * checked. The two path caches are static and filled on first use. getFilesDirPath supplies both
 * the base path and the fallback string that signals failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.FileOutputStream;

public class AccountFileHelper {
    /**
     * Filled lazily by resolveFileInOtherApp and never reset, so they hold values from whichever
     * Context first reached that method.
     */
    private static String filesDirCache = null;
    private static String dataDirCache = null;

    /**
     * Writes only when the marker is absent, so an existing file keeps its first contents; every
     * failure is swallowed.
     */
    private static final void writeMarkerFile(Context context, String fileName) {
        String filesDir = getFilesDirPath(context);
        String marker = filesDir + "/" + fileName;
        File file = new File(marker);
        if (!file.exists()) {
            FileOutputStream stream = null;
            try {
                stream = context.openFileOutput(fileName, 1);
                String pkg = context.getApplicationInfo().packageName;
                stream.write(pkg.getBytes());
            } catch (Throwable th) {
                // noop
            }
            // Closing sits outside the write's try, so a stream that opened but failed to write is
            // still closed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable th2) {
                    // noop
                }
            }
        }
    }

    // Maps this app's files directory onto the data directory of the resolved service's app
    private static final File resolveFileInOtherApp(Context context, ResolveInfo info, String name) {
        if (dataDirCache == null) {
            dataDirCache = context.getApplicationInfo().dataDir;
        }
        if (filesDirCache == null) {
            filesDirCache = getFilesDirPath(context);
            // A files directory that cannot be read makes this lookup return null rather than a
            // path.
            if (filesDirCache.equals("/invalid_file_path")) {
                return null;
            }
        }
        StringBuilder builder = new StringBuilder();
        // Example: files dir /data/data/a/files, data dir /data/data/a and service data dir
        // /data/data/b, with name x.ini, give /data/data/b/files/x.ini.
        builder.append(filesDirCache.replace(dataDirCache, info.serviceInfo.applicationInfo.dataDir));
        builder.append("/").append(name);
        return new File(builder.toString());
    }

    public static final void createInUseFlag(Context context) {
        writeMarkerFile(context, "qihoo360_accounts_inuse.ini");
    }

    public static final File getInUseFile(Context context, ResolveInfo info) {
        return resolveFileInOtherApp(context, info, "qihoo360_accounts_inuse.ini");
    }

    public static final File getStopFile(Context context, ResolveInfo info) {
        return resolveFileInOtherApp(context, info, "qihoo360_accounts_stop.ini");
    }

    public static final File getLocalStopFile(Context context) {
        return new File(getFilesDirPath(context) + "/qihoo360_accounts_stop.ini");
    }

    /**
     * Any failure from getFilesDir, including a null result dereferenced by getPath, yields the
     * fallback string.
     */
    public static final String getFilesDirPath(Context context) {
        String fallback = "/invalid_file_path";
        try {
            return context.getFilesDir().getPath();
        } catch (Throwable th) {
            return fallback;
        }
    }
}
