package unnamed;

/**
 * Digests of the statistics ids.
 */
public class DigestUtil {

    /** The MD5 of the text, in hex. */
    public static String md5(String text) {
        return Md5Utils2.md5(text);
    }
}
