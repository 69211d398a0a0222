/*
 * Sets a cache limit from disk space. The base is a fraction of the total, capped at half the free
 * space and rounded up to whole megabytes. The limit is a quarter of that base, but never below
 * the size the provider reports.
 */
package unnamed;

import android.content.Context;

public class CacheSizeCalculator {
	private DiskSpaceInfo diskSpace;
	private final long baseSize;
	private long limitSize;

	public CacheSizeCalculator(Context context, DiskSpaceInfo diskSpace, SizeProvider sizeProvider) {
		this.diskSpace = diskSpace;
		baseSize = computeBaseSize();
		limitSize = Math.max(baseSize / 4L, sizeProvider.getSize());
	}

	public long getLimitSize() {
		return limitSize;
	}

	private long computeBaseSize() {
		long available = diskSpace.getAvailableSize();
		return calculateCacheSize(diskSpace.getTotalSize(), available);
	}

	static long calculateCacheSize(long totalSize, long availableSize) {
		if ((totalSize <= 0L) || (availableSize <= 0L) || (availableSize > totalSize)) {
			return 0L;
		}
		// With 16384 MB total, log10 floors to 4, so level is 2 << 4 = 32 and the share is 512 MB.
		// With 4096 MB free, half is 2048 MB, so 512 MB wins.
		long availableLog = (long) Math.floor(Math.log10(totalSize / 1048576L));
		long level = 2 << (int) availableLog;
		long size = (long) Math.min(Math.floor(totalSize / level), Math.floor(availableSize / 2L));
		if (size < 1048576L) {
			return 0L;
		}
		// rounds up to the next whole megabyte
		long mbSize = 0L;
		if (size % 1048576L != 0L) {
			mbSize++;
		}
		return (mbSize + size / 1048576L) * 1048576L;
	}
}
