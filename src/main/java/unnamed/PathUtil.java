package unnamed;

import android.os.StatFs;

import java.io.File;

/**
 * Paths of the download files.
 */
public class PathUtil {

    /** The "<path>.temp" file that DownloadThread keeps next to a download while it runs. */
    public static String resolvePath(String path) {
        return path + ".temp";
    }

    /** Free bytes on the storage holding the path (its nearest existing folder), or -1. */
    public static long getAvailableSpace(String path) {
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return -1;
        }
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
