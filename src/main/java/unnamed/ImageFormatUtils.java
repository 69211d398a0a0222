package unnamed;

/**
 * GIF and WebP recognition by the first bytes of image data; see ImageUtils.
 */
public class ImageFormatUtils extends ImageUtils {

    public static boolean isGif(byte[] data) {
        return isGifData(data);
    }

    public static boolean isWebp(byte[] data) {
        return isWebpData(data);
    }
}
