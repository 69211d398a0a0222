package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths of the statistics SDK's log files.
 */
public class FileUtil {

    /** The external storage root when it is mounted, else the app's files folder. */
    public static String getRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String joinPath(String parent, String child) {
        return new File(parent, child).getPath();
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
