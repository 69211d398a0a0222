package unnamed;

/**
 * GIF recognition by file name; see ImageUtils.
 */
public class GifUtils extends ImageUtils {

    public static boolean hasGifSuffix(String filename) {
        return isGifFileName(filename);
    }
}
