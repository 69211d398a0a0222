/*
 * Reads the free and total bytes of the volume holding a path through StatFs.
 */
package unnamed;

import android.os.StatFs;

public class StatFsDiskSpaceInfo implements DiskSpaceInfo {
	private StatFs statFs;

	public StatFsDiskSpaceInfo(String path) {
		statFs = new StatFs(path);
	}

	@Override
	public long getAvailableSize() {
		// Widened to long before multiplying so that large volumes don't overflow int.
		return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
	}

	@Override
	public long getTotalSize() {
		return (long) statFs.getBlockCount() * statFs.getBlockSize();
	}
}
