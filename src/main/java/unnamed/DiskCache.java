package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The disk store of the ad templates; a DiskLruStore whose editors and snapshots carry the
 * names the ad cache uses.
 */
public class DiskCache extends DiskLruStore {

    DiskCache(File directory, int valueCount, long maxSize, int maxCount) {
        super(directory, valueCount, maxSize, maxCount);
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize, int maxCount) throws IOException {
        prepare(directory, appVersion);
        return new DiskCache(directory, valueCount, maxSize, maxCount);
    }

    @Override
    public synchronized DiskCacheEditor edit(String key) {
        return new DiskCacheEditor(this, key);
    }

    @Override
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        String[] values = read(key);
        return values == null ? null : new DiskCacheSnapshot(values);
    }
}
