/*
 * Keeps template JSON text in a disk LRU store in a "template" folder under the SDK cache
 * directory, opened on first use. put and get both normalize the key first, turning underscores
 * into hyphens and lowering case, so "News_A" and "news-a" name the same entry. Writes run on the
 * caller's thread and abort the edit on failure. Reads log the key and value length, and return
 * null when the entry is absent or the read fails.
 */
package unnamed;

import android.util.Log;

import java.io.File;

public class TemplateDiskCache {

    private static String DIR_NAME = "template";
    /**
     * Null until initDiskCache succeeds; every put and get retries the open while it is null.
     */
    private static DiskLruStore diskCache;


    /**
     * Put template json string to cache.
     */
    public static void putTemplate(String uniqueid, String json) {
        if (diskCache == null) {
            initDiskCache();
        }
        uniqueid = normalizeKey(uniqueid);
        CacheWriter writer = null;
        try {
            if (diskCache != null) {
                // Logs only the length of the value, not its content.
                Logger.forType(ErrorTypes.CACHE).log("TemplateObjectCache", "#put : key = " + uniqueid +
                        ", value.length = " + (json == null ? "null" : json.length()));
                // If edit returns null, set throws and the catch finds writer still null, so the
                // value is dropped without an abort.
                writer = diskCache.edit(uniqueid);
                writer.set(0, json);
                writer.commit();
            }
        } catch (Exception e) {
            // Calls abort on an edit that failed after it began; any error from abort itself is
            // ignored.
            if (writer != null) {
                try {
                    writer.abort();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String normalizeKey(String key) {
        try {
            if (key != null) {
                // For example, "Tpl_Item_9" becomes "tpl-item-9"; a null key passes through as
                // null.
                key = key.replace('_', '-');
                key = key.toLowerCase();
            }
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * Get template json from cache.
     */
    public static String getTemplate(String uniqueid) {
        if (diskCache == null) {
            initDiskCache();
        }

        uniqueid = normalizeKey(uniqueid);

        String s = null;
        try {
            // If the store never opened, diskCache is null and this throws; the catch below leaves
            // s null.
            CacheReader reader = diskCache.get(uniqueid);
            if (reader != null) {
                s = reader.getString(0);
            }
        } catch (Throwable e) {
        }
        // The log is written after every read, and a miss is shown as "null".
        Logger.forType(ErrorTypes.CACHE).log("TemplateObjectCache", "#get : key = " + uniqueid +
                ", value.length = " + (s == null ? "null" : s.length()));
        return s;
    }


    /**
     * Init the disk based template cache.
     */
    private static void initDiskCache() {
        try {
            if (SdkParams.getContext() != null) {
                File dir = CacheDirProvider.getCacheDir(SdkParams.getContext());
                // 1024 * 1024 * 10L is 10,485,760 bytes, five times the limit LiteObjectCache
                // uses.
                diskCache = DiskLruStore.open(new File(dir, DIR_NAME), 1, 1, 1024 * 1024 * 10L, 1000);
            }
        } catch (Throwable e) {
            // The failure is only logged; the store stays null and the next call tries again.
            Log.e("NEWSSDK_CACHE", "" + e);
        }

    }

}
