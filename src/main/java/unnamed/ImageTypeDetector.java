package unnamed;

/**
 * GIF and WebP recognition by the first bytes of image data; see ImageUtils.
 */
public class ImageTypeDetector extends ImageUtils {
}
