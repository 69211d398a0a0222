package unnamed;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Editor of one image cache entry; its values are written as streams.
 */
public class CacheEditor extends CacheWriter {

    CacheEditor(DiskLruStore store, String key) {
        super(store, key);
    }

    /** A stream into the given value; commit when it is closed. */
    public FileOutputStream getOutput(int index) throws FileNotFoundException {
        return new FileOutputStream(tempFile(index));
    }
}
