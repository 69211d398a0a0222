/*
 * A two-level template cache: an in-memory LruCache of up to 150 TemplateBase objects sits in
 * front of TemplateDiskCache's JSON store. save writes a template once, to disk as JSON and to
 * memory, and uses fromCache as the written flag. load checks memory first, then rebuilds from
 * disk JSON and keeps the result in memory. Every access to the LruCache is synchronized on it.
 */
package unnamed;

import android.util.Log;
import android.util.LruCache;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class TemplateMemoryCache {

    private static final LruCache<String, TemplateBase> lruCache = new LruCache<>(150);

    public static void save(TemplateBase t) {
        // Templates already marked fromCache, whether saved or loaded, are skipped, so a second
        // save of the same object writes nothing.
        if (!t.fromCache) {
            String uniqueid = t.uniqueid;
            String json = t.toJsonString();
            // The flag is set before the disk write, so if that write fails the object still
            // counts as saved.
            t.fromCache = true;
            TemplateDiskCache.putTemplate(uniqueid, json);
            synchronized (lruCache) {
                lruCache.put(uniqueid, t);
            }
        }
    }

    /**
     * Load TemplateBase from memory cache, falling back to the disk cache.
     */
    public static TemplateBase load(String uniqueId) {
        TemplateBase t;
        synchronized (lruCache) {
            t = lruCache.get(uniqueId);
        }
        if (t != null) {
            if (SdkParams.isDebug()) {
                Log.d("TemplateCacheUtil", "get uniqueid from cache:" + uniqueId);
            }
        } else {
            String json = TemplateDiskCache.getTemplate(uniqueId);
            // On a disk miss the JSON is null, and createFromJsonString's result decides. Only a
            // non-null template is marked and kept in memory.
            t = TemplateBase.createFromJsonString(json);
            if (t != null) {
                t.fromCache = true;
                synchronized (lruCache) {
                    lruCache.put(uniqueId, t);
                }
            }
        }

        return t;
    }

    /**
     * Put TemplateBase object to memory cache.
     */
    public static void remember(TemplateBase t) {
        // Stores in memory only and leaves fromCache and the disk untouched, so a later save still
        // writes the template to disk.
        String uniqueid = t.uniqueid;
        synchronized (lruCache) {
            lruCache.put(uniqueid, t);
        }
    }

}
