package unnamed;

/**
 * The values of one entry of a DiskLruStore, as read.
 */
public class CacheReader {
    private final String[] values;

    CacheReader(String[] values) {
        this.values = values;
    }

    public String getString(int index) {
        return values[index];
    }
}
