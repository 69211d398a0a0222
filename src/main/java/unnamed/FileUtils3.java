/*
 * Small file helpers for trimming a directory to a file count by deleting its oldest entries,
 * reading or copying an asset, and deleting a directory tree. trimFilesToCount relies on
 * FileTimeComparator for its oldest-first order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils3 {

    private static final String TAG = FileUtils3.class.getSimpleName();

    /**
     * 删除最旧的文件，使目录中文件个数少于指定值
     *
     * @param dir         目标目录
     * @param resizeLevel 设置文件个数
     */
    public static void trimFilesToCount(File dir, int resizeLevel) {
        if (dir == null || !dir.exists() || !dir.isDirectory() || resizeLevel <= 0) {
            AdLog.printDebug(TAG, "params invalid!");
            return;
        }

        File[] files = dir.listFiles();
        if (null == files || files.length < resizeLevel) {
            AdLog.printDebug(TAG, "not to delete");
            return;
        }

        ArrayList<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
        }

        if (list.size() <= 0) {
            AdLog.printDebug(TAG, "list.size() <= 0");
            return;
        }

        // Ascending modification time puts the oldest entries first, and the delete loop below
        // consumes them from the start.
        Collections.sort(list, new FileTimeComparator());

        int count = list.size();
        if (count > 0) {
            // Deletes enough entries to leave resizeLevel - 1. With 10 entries and resizeLevel 5,
            // count is 6 and 4 remain; exactly 5 entries deletes 1. Entries include
            // subdirectories, and File.delete does not remove a non-empty one.
            count = count - resizeLevel + 1;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    try {
                        File file = list.get(i);
                        if (null != file && file.exists()) {
                            file.delete();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or read. The bytes are decoded with the
     * platform default charset.
     */
    public static String readAssetAsString(Context context, String assetPath) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            // decode once at the end so multi-byte characters are not split between chunks
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int numRead = inputStream.read(buffer);
                if (numRead <= 0) {
                    break;
                }
                bytes.write(buffer, 0, numRead);
            }
            result = bytes.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 复制asset文件到另一个文件
     *
     * @param context
     * @param assetPath
     * @param toFile
     */
    public static void copyAsset(Context context, String assetPath, File toFile) {
        if (null == context || TextUtils.isEmpty(assetPath) || null == toFile) {
            return;
        }

        // The old target is removed before copying, so a failed copy leaves no file rather than
        // the previous contents.
        if (toFile.exists()) {
            toFile.delete();
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[8192];
            int nread;
            while ((nread = in.read(buffer)) != -1) {
                out.write(buffer, 0, nread);
            }
        } catch (IOException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(out);
            toFile.delete();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 递归删除文件
     * @param file
     */
    public static void deleteRecursively(File file) {
        // Acts only on an existing directory, so a plain file argument is left untouched. Children
        // are removed first because File.delete fails on a non-empty directory.
        if (null != file && file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            for (File f : children) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
            file.delete();
        }
    }
}
