/*
 * Static helpers that build string keys by zero-padding each number to eight digits and appending
 * an optional tag. For example, 320 and 240 give 0000032000000240.
 */
package unnamed;

public class CacheKeyBuilder {
    public static String formatPairKey(int width, int height) {
        return String.format("%08d%08d", width, height);
    }

    public static String formatPairKeyWithSuffix(int width, int height, String tag) {
        return String.format("%08d%08d%s", width, height, tag);
    }

    public static String formatTripleKeyWithSuffix(int width, int height, int size, String tag) {
        return String.format("%08d%08d%08d%s", width, height, size, tag);
    }

    /**
     * Gives exactly the same string as formatPairKeyWithSuffix for the same arguments.
     */
    public static String formatPairKeyWithTag(int width, int height, String tag) {
        return String.format("%08d%08d%s", width, height, tag);
    }
}
