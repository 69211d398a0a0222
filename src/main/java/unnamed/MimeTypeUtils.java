/*
 * Small helpers for file names and MIME types.
 */
package unnamed;

import android.content.Context;

/**
 * MIME Type 工具类
 */
public class MimeTypeUtils {

    /**
     * Cuts from the last dot and appends ".fl": "song.dm" gives "song.fl", "readme" gives
     * "readme.fl", and null stays null.
     */
    public static String replaceExtensionWithFl(String fileName) {
        if (fileName != null) {
            int i = fileName.lastIndexOf(".");
            if (i != -1) {
                fileName = fileName.substring(0, i);
            }
            fileName = fileName.concat(".fl");
        }
        return fileName;
    }

    public static boolean isDrmMimeType(String mimeType) {
        // Exact, case-sensitive match; a null argument returns false.
        return "application/vnd.oma.drm.message".equals(mimeType);
    }

    public static boolean canHandleFile(Context context, String filePath) {
        return false;
    }
}
