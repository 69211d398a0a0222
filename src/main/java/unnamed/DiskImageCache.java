package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The image cache of CacheRequestHelper: decoded entries (one CacheEntry, or the list of a zip)
 * are held in memory, and the raw downloads are kept on disk under the directory, value 0 being
 * the body and value 1 its extra data.
 */
final class DiskImageCache {
    private final DiskLruStore store;
    private final LruCache<String, Object> memory;

    DiskImageCache(File directory) {
        directory.mkdirs();
        store = new DiskLruStore(directory, 2, 100L * 1024 * 1024, Integer.MAX_VALUE);
        memory = new LruCache<String, Object>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Object value) {
                int size = 0;
                if (value instanceof CacheEntry) {
                    size = ((CacheEntry) value).size();
                } else {
                    for (Object entry : (List) value) {
                        size += ((CacheEntry) entry).size();
                    }
                }
                return Math.max(size, 1);
            }
        };
    }

    /** The entry kept in memory for key, or null; recycled bitmaps count as missing. */
    CacheEntry get(String key) {
        Object value = memory.get(key);
        if (!(value instanceof CacheEntry)) {
            return null;
        }
        if (((CacheEntry) value).isRecycled()) {
            memory.remove(key);
            return null;
        }
        return (CacheEntry) value;
    }

    List<CacheEntry> getEntries(String key) {
        Object value = memory.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        for (CacheEntry entry : (List<CacheEntry>) value) {
            if (entry.isRecycled()) {
                memory.remove(key);
                return null;
            }
        }
        return (List<CacheEntry>) value;
    }

    /** The int is the caller's tag for the entry (a context hash or a quality); it isn't kept. */
    void put(String key, int tag, CacheEntry entry) {
        memory.put(key, entry);
    }

    void put(String key, int tag, List<CacheEntry> entries) {
        memory.put(key, entries);
    }

    /** Drops the decoded entries held in memory, e.g. before decoding a large image. */
    void clear() {
        memory.evictAll();
    }

    boolean contains(String key) {
        return memory.get(key) != null || store.valueFile(key, 0).isFile();
    }

    /** The stored body for key, or null when there is none. */
    InputStream openStream(String key) {
        File file = store.valueFile(key, 0);
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The stored extra data for key, or null. */
    byte[] getBytes(String key) {
        File file = store.valueFile(key, 1);
        try {
            return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes bitmap, compressed in format, as the body of key and data as its extra data. */
    void store(String key, Bitmap bitmap, Bitmap.CompressFormat format, byte[] data) {
        CacheWriter writer = store.edit(key);
        try {
            OutputStream out = new FileOutputStream(writer.tempFile(0));
            try {
                bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
            if (data != null) {
                out = new FileOutputStream(writer.tempFile(1));
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            writer.commit();
        } catch (IOException e) {
            writer.abort();
        }
    }

    CacheEditor edit(String key) {
        return new CacheEditor(store, key);
    }

    /** Deletes the least recently used files until the disk part holds at most maxSize bytes. */
    void trim(int maxSize) {
        File[] files = store.directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            if (file.getName().equals("version") || file.getName().endsWith(".tmp")) {
                continue;
            }
            size += file.length();
            if (size > maxSize) {
                file.delete();
            }
        }
    }
}
