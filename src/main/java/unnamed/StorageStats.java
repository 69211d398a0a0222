/*
 * Pairs the used and total byte counts for one storage path.
 */
package unnamed;

public class StorageStats {
    public long used;
    public long total;

    public StorageStats(long usedBytes, long totalBytes) {
        this.used = usedBytes;
        this.total = totalBytes;
    }
}
