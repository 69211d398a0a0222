/*
 * Static helpers for image loading: format checks on names, bytes and mime types, a two-pass
 * bitmap decode, size and crop arithmetic, file extension and mime lookup, and range header
 * parsing. Decoding runs readSizeFrom* first, which reads only bounds into a shared
 * BitmapFactory.Options and sets its sample size, then decodeSampledFrom* with the same options
 * and the returned size, which decodes, then crops or scales and recycles the intermediate bitmap.
 * The request's center-clip flag and bitmap config steer both passes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Pattern;

public class ImageUtils {
    /**
     * Compared in order with the first three bytes of the content in isGifData.
     */
    private static final byte GIF_1 = 71;
    private static final byte GIF_2 = 73;
    private static final byte GIF_3 = 70;


	/**
	 * 根据文件后缀名判断是否是gif图片
	 * @param filename
	 * @return
	 */
    public static boolean isGifFileName(String filename) {
        // Null or empty names are rejected before lowercasing, which uses the default locale.
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        return filename.toLowerCase().endsWith(".gif");
    }

	/**
	 * 根据图片内容判断是否是gif图片
	 * @param content
	 * @return
	 */
    public static boolean isGifData(byte[] content) {
        // Arrays of three or fewer bytes return false, even though only the first three are
        // compared.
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
        // Needs at least 14 bytes; positions 4 to 7 are not checked, and the ten remaining
        // positions must equal the listed values.
        if (content == null || content.length < 14) {
            return false;
        }
        return (content[0] == 82 &&
                content[1] == 73 &&
                content[2] == 70 &&
                content[3] == 70 &&
                content[8] == 87 &&
                content[9] == 69 &&
                content[10] == 66 &&
                content[11] == 80 &&
                content[12] == 86 &&
                content[13] == 80) ? true : false;
    }

    /**
     * Matches a backslash, u and four hex digits, capturing the whole sequence as group 1 and the
     * digits as group 2.
     */
    public static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");

    public static String escapeUnicode(String unicode) {
        // Null input is returned as null.
        if (unicode != null) {
            StringBuilder escaped = new StringBuilder();
            int length = unicode.length();
            for (int i = 0; i < length; i++) {
                char c = unicode.charAt(i);
                if ((c >= 32 || c == 9) && c < 127) {
                    escaped.append(c);
                } else {
                    escaped.append(String.format("\\u%04x", Integer.valueOf(c)));
                }
            }
            unicode = escaped.toString();
        }
        return unicode;
    }

    static Bitmap.Config configForMimeType(String mimeType, Bitmap.Config defaultConfig) {
        // PNG decodes with alpha as ARGB_8888 and JPEG as RGB_565; any other or null mime type
        // keeps the given default.
        if ("image/png".equals(mimeType)) {
            return Bitmap.Config.ARGB_8888;
        }
        return ("image/jpeg".equals(mimeType) || "image/jpg".equals(mimeType))
                ? Bitmap.Config.RGB_565 : defaultConfig;
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }

    public static boolean isWebp(String mimeType) {
        return "image/webp".equals(mimeType);
    }

    /**
     * Returns a width for the target, keeping aspect when one side is zero or both are set; called
     * with the axes swapped it yields the height instead.
     */
    public static int computeTargetSize(final int targetWidth, final int targetHeight,
                                        final int srcWidth, final int srcHeight) {
        int computedWidth	= 0;
        if (targetWidth == 0 && targetHeight == 0) {
            computedWidth = srcWidth;
        } else if (targetWidth == 0) {
            // Only height given: width scales with it, e.g. height 100 on a 400 by 200 source
            // gives 100/200*400 = 200.
            computedWidth = (int)(((double) targetHeight / (double) srcHeight) * srcWidth);
        } else if (targetHeight == 0) {
            // Only width given: it is returned as is, even when larger than the source width.
            computedWidth = targetWidth;
        } else {
            double ratio		= (double) srcHeight / (double) srcWidth;
            computedWidth		= targetWidth;
            // Both given: start at the target width and shrink it until the height fits; target
            // 300 by 100 on a 400 by 200 source has ratio 0.5, 0.5*300 = 150 exceeds 100, so the
            // width becomes 100/0.5 = 200.
            if (ratio * computedWidth > targetHeight) {
                computedWidth	= (int)(targetHeight / ratio);
            }
        }
        return computedWidth;
    }

    static int[] readSizeFromStream(InputStream stream, int maxWidth, int maxHeight, ImageRequest request,
                                    BitmapFactory.Options options) {
        return decodeBounds(stream, null, maxWidth, maxHeight, request, options);
    }

    static int[] readSizeFromBytes(byte[] bytes, int maxWidth, int maxHeight, ImageRequest request,
                                   BitmapFactory.Options options) {
        return decodeBounds(null, bytes, maxWidth, maxHeight, request, options);
    }

    // Reads only the image bounds and sets inSampleSize for the following full decode.
    private static int[] decodeBounds(InputStream stream, byte[] bytes, int maxWidth, int maxHeight,
                                      ImageRequest request, BitmapFactory.Options options) {
        // The bounds pass fills outWidth, outHeight and outMimeType without allocating pixels; the
        // flag is cleared afterwards so the same options can do the real decode.
        options.inJustDecodeBounds	= true;
        if (stream != null) {
            BitmapFactory.decodeStream(stream, null, options);
        } else {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        int imageWidth				= options.outWidth;
        int imageHeight				= options.outHeight;
        options.inJustDecodeBounds	= false;
        int computedWidth			= 0;
        int computedHeight			= 0;
        // With center clip a positive max is used as is, since the crop fills it exactly;
        // otherwise the size fits inside the bounds keeping aspect.
        if (request.isCenterClip() && maxWidth > 0) {
            computedWidth			= maxWidth;
        } else {
            computedWidth			= computeTargetSize(maxWidth, maxHeight, imageWidth, imageHeight);
        }
        if (request.isCenterClip() && maxHeight > 0) {
            computedHeight			= maxHeight;
        } else {
            // Axes are swapped so computeTargetSize yields a height; a 400 by 200 source in 300 by
            // 100 gives 100, making the target 200 by 100.
            computedHeight			= computeTargetSize(maxHeight, maxWidth, imageHeight, imageWidth);
        }
        options.inSampleSize			= calculateInSampleSize(imageWidth, imageHeight, computedWidth, computedHeight);
        return new int[] { computedWidth, computedHeight };
    }

    static Bitmap decodeSampledFromStream(InputStream stream, int[] computed, ImageRequest request, BitmapFactory.Options options) {
        return decodeSampled(stream, null, computed, request, options);
    }

    static Bitmap decodeSampledFromBytes(byte[] bytes, int[] computed, ImageRequest request, BitmapFactory.Options options) {
        return decodeSampled(null, bytes, computed, request, options);
    }

    private static Bitmap decodeSampled(InputStream stream, byte[] bytes,
                                        int[] computed, ImageRequest request, BitmapFactory.Options options) {
        // An explicit request config wins; otherwise the mime type from the bounds pass picks it,
        // so these options must be the ones passed through readSizeFrom*.
        if (request.getBitmapConfig() != null) {
            options.inPreferredConfig	= request.getBitmapConfig();
        } else {
            options.inPreferredConfig	= configForMimeType(options.outMimeType, options.inPreferredConfig);
        }
        Bitmap bitmap;
        if (stream != null) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } else {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        Bitmap resized	= null;
        if (bitmap != null) {
            // Center clip always crops; otherwise scaling happens only when the decoded bitmap
            // exceeds the target on some side, so smaller images are not enlarged.
            if (request.isCenterClip()) {
                resized = centerCrop(bitmap, computed[0], computed[1], true);
            } else if (bitmap.getWidth() > computed[0] || bitmap.getHeight() > computed[1]) {
                resized = Bitmap.createScaledBitmap(bitmap, computed[0], computed[1], true);
            }
            if (resized != null) {
                // The decoded bitmap is recycled only when a distinct bitmap came back, since the
                // create methods can return the same object.
                if (bitmap != resized) {
                    bitmap.recycle();
                }
                bitmap = resized;
            }
        }
        return bitmap;
    }

    public static Bitmap centerCrop(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        int iTargetWidth	= dstWidth;
        int iTargetHeight	= dstHeight;
        Matrix matrix		= new Matrix();
        int srcWidth	= src.getWidth();
        int srcHeight	= src.getHeight();
        float incrementX;
        float incrementY;
        // Same size needs no crop or scale; the identity matrix copies the whole bitmap.
        if (srcWidth == iTargetWidth && srcHeight == iTargetHeight) {
            incrementX		= 0;
            incrementY		= 0;
        } else {
            // The larger factor covers the target on both axes, the window is the target divided
            // by that factor and centered, and the scale is capped at 1 so small sources are not
            // enlarged; 400 by 200 to 100 by 100 gives factor 0.5 and a 200 by 200 window from x
            // 100, y 0, scaled to 100 by 100.
            float fScale	= Math.max((float) iTargetWidth / (float) srcWidth, (float) iTargetHeight / (float) srcHeight);
            incrementY		= srcHeight - ((float) iTargetHeight / fScale);
            matrix.setScale(Math.min(1, fScale), Math.min(1, fScale));
            incrementX		= srcWidth - ((float) iTargetWidth / fScale);
        }
        return Bitmap.createBitmap(src, (int)(incrementX / 2), (int)(incrementY / 2), Math.round(srcWidth - incrementX), Math.round(srcHeight - incrementY), matrix, filter);
    }

    static Bitmap resizeBitmap(Bitmap src, int maxWidth, int maxHeight, ImageRequest request) {
        Bitmap bitmap;
        int computedWidth	= 0;
        int computedHeight	= 0;
        // Same size rules as decodeBounds, applied to an already decoded bitmap.
        if (request.isCenterClip() && maxWidth > 0) {
            computedWidth			= maxWidth;
        } else {
            computedWidth			= computeTargetSize(maxWidth, maxHeight, src.getWidth(), src.getHeight());
        }
        if (request.isCenterClip() && maxHeight > 0) {
            computedHeight			= maxHeight;
        } else {
            computedHeight			= computeTargetSize(maxHeight, maxWidth, src.getHeight(), src.getWidth());
        }
        bitmap = src;
        Bitmap resized	= null;
        if (bitmap != null) {
            if (request.isCenterClip()) {
                resized = centerCrop(bitmap, computedWidth, computedHeight, true);
            } else if (bitmap.getWidth() > computedWidth || bitmap.getHeight() > computedHeight) {
                resized	= Bitmap.createScaledBitmap(bitmap, computedWidth, computedHeight, true);
            }
            // Unlike decodeSampled, src is not recycled here; the caller still owns it.
            if (resized != null) {
                bitmap = resized;
            }
        }
        return bitmap;
    }

    // Largest power of two that keeps the decoded image at least as large as the requested size.
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        final double widthRatio		= (double) width / (double) reqWidth;
        final double heightRatio	= (double) height / (double) reqHeight;
        double inSampleSize			= Math.min(widthRatio, heightRatio);
        float totalReduceBy 		= 1;
        // Doubling stops before passing the smaller ratio: a 4000 by 3000 image for 1000 by 1000
        // has ratios 4 and 3, so 2 is returned and the decode is 2000 by 1500.
        while (totalReduceBy * 2 <= inSampleSize) {
            totalReduceBy *= 2;
        }
        return (int)totalReduceBy;
    }

    public static String getExtension(File file) {
        String ext	= null;
        // Null, missing files and directories give null, as do names that are empty, end in a dot
        // or contain no dot.
        if (file != null && file.exists() && !file.isDirectory()) {
            String filename	= file.getName();
            if (!filename.equals("") && !filename.endsWith(".")) {
                int dotPos	= filename.lastIndexOf(".");
                if (dotPos != -1) {
                    // Everything after the last dot, lowercased with a fixed locale: photo.JPG
                    // gives jpg, and .nomedia gives nomedia.
                    ext		= filename.substring(dotPos + 1).toLowerCase(Locale.US);
                }
            }
        }
        return ext;
    }

    public static String getMimeType(File file) {
        final String ext	= getExtension(file);
        if (ext == null) {
            return "file/*";
        }
        String type			= MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(type)) {
            type			= "file/*";
        }
        return type;
    }

    // Parses the start offset of a "bytes=start-end" range header; 0 when absent or invalid.
    public static long parseRangeStart(final String header) {
        long start	= 0;
        if (!TextUtils.isEmpty(header)) {
            if (header.startsWith("bytes=")) {
                String fragment			= header.substring("bytes=".length());
                // split drops trailing empty parts, so bytes=500- gives 500, while bytes=-500
                // leaves an empty first part that fails to parse and keeps 0.
                String[] parts			= fragment.split("-");
                if (parts.length > 0) {
                    try {
                        start					= Long.valueOf(parts[0]);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return start;
    }
    
}
