package unnamed;

/**
 * MD5 hashes of the ad code: of files (to check downloaded apks) and of strings (ids).
 */
public class FileHashUtil {

    /** Lowercase hex MD5 of the file's bytes; empty when the file cannot be read. */
    public static String getFileMd5(String path) {
        if (path == null) {
            return "";
        }
        return Md5Utils.md5OfFilePath(path);
    }

    public static String hash(String value) {
        return Md5Util.md5(value);
    }

    public static String hashString(String value) {
        return Md5Util.md5(value);
    }
}
