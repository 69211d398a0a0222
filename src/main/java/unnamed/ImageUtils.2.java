package unnamed;

import android.text.TextUtils;

public class ImageUtils {

    private static final byte GIF_1 = 71;
    private static final byte GIF_2 = 73;
    private static final byte GIF_3 = 70;


	/**
	 * 根据文件后缀名判断是否是gif图片
	 * @param filename
	 * @return
	 */
    public static boolean isGifFileName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        // Checks only the suffix, ignoring case. The file content is not read.
        return filename.toLowerCase().endsWith(".gif");
    }

	/**
	 * 根据图片内容判断是否是gif图片
	 * @param content
	 * @return
	 */
    public static boolean isGifData(byte[] content) {
        // Needs at least four bytes, but only the first three are compared with GIF_1 to GIF_3.
        if (content == null || content.length <= 3) {
            return false;
        }
        return (content[0] == GIF_1 && content[1] == GIF_2 && content[2] == GIF_3 ? true : false);
    }

	/**
	 * 根据图片内容判断是否是webp图片
	 * @param content
	 * @return
	 */
    public static boolean isWebpData(byte[] content) {
        // Needs at least 14 bytes because indexes up to 13 are read. Bytes 4 to 7 are not checked.
        if (content == null || content.length < 14) {
            return false;
        }
        return (content[0] == 82 &&
                content[1] == 73 &&
                content[2] == 70 &&
                content[2] == 70 &&
                content[8] == 87 &&
                content[9] == 69 &&
                content[10] == 66 &&
                content[11] == 80 &&
                content[12] == 86 &&
                content[13] == 80) ? true : false;
    }

}
