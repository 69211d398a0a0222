/*
 * Picks a cache directory by falling back through three choices: an app folder on mounted external
 * storage when the write permission is held, then the context's internal cache dir, then a
 * hard-coded path under /data/data. The result is never null.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CacheDirs {
    public static File getCacheDir(Context context) {
        File cacheDir = null;
        // Starts empty so that an error while reading the state leaves it unequal to "mounted" and
        // skips external storage.
        String state = "";

        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        } catch (IncompatibleClassChangeError ignored) {
        }

        if ("mounted".equals(state) && hasWritePermission(context)) {
            cacheDir = getExternalCacheDir(context);
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        // Last resort; this path is only built here, and nothing creates the folder.
        if (cacheDir == null) {
            String path = "/data/data/" + context.getPackageName() + "/cache_v1/";
            Log.w("NEWS_SDK_CACHE", "Can\'t define system cache directory! " + path + " will be used.");
            cacheDir = new File(path);
        }

        return cacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds <external storage>/360/newssdk/<package name>/cache_v1.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "360"), "newssdk");
        dir = new File(new File(dir, context.getPackageName()), "cache_v1");
        // The .nomedia marker is only attempted when the folder is newly made; a folder that
        // already exists is returned as is.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.w("NEWS_SDK_CACHE", "Unable to create external cache directory");
                // Null sends the caller on to the internal cache dir.
                return null;
            }

            try {
                (new File(dir, ".nomedia")).createNewFile();
            } catch (IOException e) {
                Log.i("NEWS_SDK_CACHE", "Can\'t create \".nomedia\" file in application external cache directory");
            }
        }

        return dir;
    }

    private static boolean hasWritePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }
}
