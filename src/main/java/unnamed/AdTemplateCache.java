/*
 * Keeps string values in a disk cache under the app's cache directory, opening it lazily on the
 * first put, get or remove. All three public methods are synchronized on the class, so one caller
 * at a time uses the shared static cache handle, and it is opened at most once per successful
 * open. Empty keys, and empty values for put, return early without touching the disk. Any failure
 * while writing, reading or removing is swallowed, so get returns null whenever a lookup goes
 * wrong.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class AdTemplateCache {
    private static DiskCache cache;
    private static String cacheDirName = "adtemplate";

    public synchronized static void put(String key, String value)
    {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
        {
            return;
        }

        // Retried on every call while the cache is still null, for example when no app context was
        // available on an earlier call.
        if (cache == null)
            initCache();

        try
        {
            if (cache != null)
            {
                DiskCacheEditor editor = cache.edit(key);
                // Only slot 0 is used, because initCache opens the cache with one value per key.
                editor.set(0, value);
                editor.commit();
            }
        }
        catch(Exception ex)
        {

        }
    }

    public synchronized static String get(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return null;
        }

        String value = null;
        if (cache == null)
            initCache();

        try
        {
            if (cache != null)
            {
                DiskCacheSnapshot snapshot = cache.get(key);
                // A missing key gives a null snapshot, so the method returns null.
                if (snapshot != null)
                {
                    value = snapshot.getString(0);
                }
            }
        }
        catch(Exception ex)
        {

        }

        return value;
    }

    public synchronized static void remove(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }

        if (cache == null)
            initCache();

        try
        {
            if (cache != null)
            {
                cache.remove(key);
            }
        }
        catch(Exception ex)
        {

        }
    }

    /**
     * Leaves cache null when there is no app context or when opening throws, so later calls try
     * again.
     */
    private static void initCache()
    {
        try {
            if (AppContextHolder.getAppContext() != null) {
                File cacheDir = CacheDirs.getCacheDir(AppContextHolder.getAppContext());
                File directory = new File(cacheDir, cacheDirName);
                int appVersion = 1;
                int valueCount = 1;
                // 15 * 1024 * 1024 = 15,728,640 bytes.
                long maxSize = 15 * 1024 * 1024;
                cache = DiskCache.open(directory, appVersion, valueCount, maxSize, 3000);
            }
        } catch (Throwable ex) {
            AdLog.printDebug("ADSDK_CACHE", "" + ex);
        }
    }
}
