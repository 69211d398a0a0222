package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the values of one entry of a DiskLruStore; they replace the old ones on commit.
 */
public class CacheWriter {
    final DiskLruStore store;
    final String key;
    final File[] written;
    // two writers of one key must not share a temp file
    private static final java.util.concurrent.atomic.AtomicInteger writers = new java.util.concurrent.atomic.AtomicInteger();
    private final int id = writers.incrementAndGet();

    CacheWriter(DiskLruStore store, String key) {
        this.store = store;
        this.key = key;
        this.written = new File[store.valueCount];
    }

    File tempFile(int index) {
        if (written[index] == null) {
            written[index] = new File(store.directory, store.fileKey(key) + "." + index + "." + id + ".tmp");
        }
        return written[index];
    }

    public void set(int index, String value) throws IOException {
        FileOutputStream out = new FileOutputStream(tempFile(index));
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public void commit() throws IOException {
        store.commit(key, written);
    }

    /** Drops what was written. */
    public void abort() {
        for (File file : written) {
            if (file != null) {
                file.delete();
            }
        }
    }
}
