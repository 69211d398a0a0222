package unnamed;

import java.io.FileNotFoundException;

import okio.Okio;
import okio.Sink;

/**
 * Editor of one ad cache entry; its first value can also be written as a stream.
 */
public class DiskCacheEditor extends CacheWriter {

    DiskCacheEditor(DiskLruStore store, String key) {
        super(store, key);
    }

    /** A sink into the entry's first value; commit when it is closed. */
    public Sink getSink() throws FileNotFoundException {
        return Okio.sink(tempFile(0));
    }
}
