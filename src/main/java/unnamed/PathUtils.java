package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * File and folder name checks for the download folder chooser, favourite folders and titles.
 */
public class PathUtils {

    // Characters a file name may not hold.
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    public static boolean containsIllegalChars(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalidName(String name) {
        return containsIllegalChars(name) || ".".equals(name) || "..".equals(name);
    }

    // The name without its illegal characters and outer blanks.
    public static String sanitize(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (ILLEGAL_CHARS.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    public static String sanitizeFileName(String name) {
        return sanitize(name);
    }

    // Makes the folder dir + name; true when it is on disk afterwards.
    public static boolean isValidFileName(String dir, String name) {
        if (TextUtils.isEmpty(name) || isInvalidName(name)) {
            return false;
        }
        File file = new File(dir + name);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean isRootPath(String path) {
        return TextUtils.isEmpty(path) || "/".equals(path);
    }

    // The folder holding path; "/" at the top.
    public static String getParentPath(String path) {
        if (isRootPath(path)) {
            return "/";
        }
        String parent = new File(path).getParent();
        return parent == null ? "/" : parent;
    }
}
