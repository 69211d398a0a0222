package unnamed;

import android.os.StatFs;

/** Free and total bytes of the filesystem that holds a folder; 0 when it cannot be read. */
public class StatFsHolder implements DiskSpaceInfo {
    private final String path;

    public StatFsHolder(String path) {
        this.path = path;
    }

    @Override
    public long getAvailableSize() {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    @Override
    public long getTotalSize() {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
