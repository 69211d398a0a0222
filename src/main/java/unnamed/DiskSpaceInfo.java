/*
 * Supplies a volume's free and total byte counts for cache sizing.
 */
package unnamed;

public interface DiskSpaceInfo {
	public abstract long getAvailableSize();

	public abstract long getTotalSize();
}
