package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the statistics reporter. Every folder lies under the app's files folder and ends with
 * '/', so callers append file names directly.
 */
public class FileUtils2 {
    private static final String ROOT = "qh_report/";

    private static String dir(Context context, String sub) {
        File dir = new File(context.getFilesDir(), ROOT + sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getRootDir(Context context) {
        return dir(context, "");
    }

    public static String getStorageDir(Context context) {
        return dir(context, "store/");
    }

    public static String getStoragePrefix(Context context) {
        return getStorageDir(context);
    }

    public static String getDataDir(Context context) {
        return dir(context, "data/");
    }

    /** Report folder of debug builds, kept apart from the released one. */
    public static String getPrimaryDir(Context context) {
        return dir(context, "report_debug/");
    }

    public static String getSecondaryDir(Context context) {
        return dir(context, "report/");
    }

    /** Free bytes on the data partition, measured where the app's files lie on it. */
    public static long getFreeSize() {
        Context context = ReportConfig.getAppContext();
        return (context != null ? context.getFilesDir() : Environment.getDataDirectory()).getUsableSpace();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Moves src to dest, replacing dest; copies when renaming is not possible. */
    public static boolean moveFile(String src, String dest) {
        File from = new File(src);
        File to = new File(dest);
        if (!from.exists()) {
            return false;
        }
        to.delete();
        if (from.renameTo(to)) {
            return true;
        }
        return copy(from, to, false) && from.delete();
    }

    /** Appends the content of src to the end of dest. */
    public static boolean appendFile(String src, String dest) {
        return copy(new File(src), new File(dest), true);
    }

    private static boolean copy(File from, File to, boolean append) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to, append);
            IoUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /** At most maxBytes of the file as UTF-8 text; null when it cannot be read. */
    public static String readFile(String path, long maxBytes) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int size = (int) Math.min(file.length(), maxBytes);
            byte[] data = new byte[size];
            int read = 0;
            while (read < size) {
                int count = in.read(data, read, size - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String readString(String path, long maxBytes) {
        return readFile(path, maxBytes);
    }

    /** Replaces the file's content with the text. */
    public static boolean writeFile(String path, String content) {
        OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file, false);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean writeString(String path, String content) {
        return writeFile(path, content);
    }
}
