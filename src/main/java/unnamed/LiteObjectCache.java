/*
 * A small cache of string keys and values, kept in a disk LRU store that is opened lazily under
 * the SDK cache directory. put queues each write as a CachePutTask on a single-thread executor, so
 * it returns at once and writes apply in order. get reads on the caller's thread. The store is a
 * static field shared with CachePutTask. While no SDK context exists, the store stays null: writes
 * are dropped and get returns null.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiteObjectCache {

    /**
     * With a core size of 0 and an unbounded queue there is at most one worker. It starts on
     * demand, runs tasks one at a time in queue order, and ends after 60 idle seconds.
     */
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private static String CACHE_DIR_NAME = "liteobj";
    static DiskLruStore diskCache;

    public static void put(String key, String value) {
        if (diskCache == null) {
            initDiskCache();
        }
        executor.execute(new CachePutTask(key, value));
    }

    public static String get(String key) {
        if (diskCache == null) {
            initDiskCache();
        }
        if (diskCache == null) {
            return null;
        }
        try {
            // A get right after put can miss the value, because the write may still be waiting in
            // the queue.
            CacheReader reader = diskCache.get(key);
            if (reader != null) {
                return reader.getString(0);
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Init a lite disk based cache.
     */
    private static void initDiskCache() {
        try {
            if (SdkParams.getContext() != null) {
                File dir = CacheDirProvider.getCacheDir(SdkParams.getContext());
                // 1024 * 1024 * 2L is 2,097,152 bytes; the L keeps the product a long.
                diskCache = DiskLruStore.open(new File(dir, CACHE_DIR_NAME), 1, 1, 1024 * 1024 * 2L, 300);
            }
        } catch (Throwable e) {
            // Failures are only logged, so diskCache stays null and the next put or get tries to
            // open it again.
            Log.e("NEWSSDK_CACHE", "" + e);
        }
    }

}
