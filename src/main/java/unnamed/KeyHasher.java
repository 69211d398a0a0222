package unnamed;

/**
 * Short fixed-length cache keys: the MD5 of the given key.
 */
public class KeyHasher {

    public static String hash(String key) {
        return Md5Util.md5(key == null ? "" : key);
    }
}
