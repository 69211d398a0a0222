package unnamed;

/**
 * One ad cache entry as read.
 */
public class DiskCacheSnapshot extends CacheReader {

    DiskCacheSnapshot(String[] values) {
        super(values);
    }
}
