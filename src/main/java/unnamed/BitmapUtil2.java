package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Bitmap helpers of the news pages: scaling, rounded corners and drawables, Base64 for pages
 * that upload an image, picked image paths, and the image cache and save folders.
 */
public class BitmapUtil2 {
    /** Longest side a picked image is decoded at. */
    private static final int MAX_DECODE_SIZE = 1280;

    // ---- scaling ----

    /** Scales down to fit inside maxWidth x maxHeight, keeping the aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        float ratio = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (ratio >= 1f) {
            return bitmap;
        }
        return scale(bitmap, ratio);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        return scale(bitmap, ratio);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        return scaleBitmap(bitmap, maxWidth, maxHeight);
    }

    public static Bitmap scale(Bitmap bitmap, float ratio) {
        if (bitmap == null || ratio <= 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- rounded corners ----

    /**
     * Rounds the corners by radius pixels; mode 1 rounds only the top corners. A radius of 0
     * returns the bitmap as it is.
     */
    public static Bitmap processBitmap(Bitmap bitmap, int radius, int mode) {
        if (bitmap == null || radius <= 0) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (mode == 1) {
            canvas.drawRect(0, bitmap.getHeight() / 2f, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        return out;
    }

    public static Bitmap transformBitmap(Bitmap bitmap, int radius, int mode) {
        return processBitmap(bitmap, radius, mode);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int radius, int mode) {
        return processBitmap(bitmap, radius, mode);
    }

    public static Bitmap resize(Bitmap bitmap, int radius, int mode) {
        return processBitmap(bitmap, radius, mode);
    }

    /** A rounded rectangle: strokeColor 0 draws no border, fillColor 0 leaves it hollow. */
    public static Drawable createRoundRectDrawable(Context context, int radius, int strokeColor, int fillColor, boolean dashed) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeColor != 0) {
            int width = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
            if (dashed) {
                drawable.setStroke(width, strokeColor, width * 4, width * 2);
            } else {
                drawable.setStroke(width, strokeColor);
            }
        }
        return drawable;
    }

    public static Drawable createRoundDrawable(Context context, int radius, int strokeColor, int fillColor, boolean dashed) {
        return createRoundRectDrawable(context, radius, strokeColor, fillColor, dashed);
    }

    public static Drawable createRoundedDrawable(Context context, int radius, int strokeColor, int fillColor, boolean dashed) {
        return createRoundRectDrawable(context, radius, strokeColor, fillColor, dashed);
    }

    // ---- Base64 ----

    /** JPEG at quality 80, Base64 without line breaks; null for a null bitmap. */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String encodeBase64(Bitmap bitmap) {
        return toBase64(bitmap);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return toBase64(bitmap);
    }

    // ---- files ----

    /** Path of the image an ACTION_PICK / GET_CONTENT result points at, or null. */
    public static String getImagePath(Intent data, Context context) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getPathFromIntent(Intent data, Context context) {
        return getImagePath(data, context);
    }

    public static String getImagePathFromIntent(Intent data, Context context) {
        return getImagePath(data, context);
    }

    /** Decodes a file, sampled down so its longest side stays near MAX_DECODE_SIZE. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeImageFile(String path) {
        return decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /** Saves the bitmap as JPEG under getSaveDir() (the app's files dir when that is missing). */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null) {
            return null;
        }
        String dir = getSaveDir();
        File folder = dir != null ? new File(dir) : context.getFilesDir();
        if (!folder.exists() && !folder.mkdirs()) {
            folder = context.getFilesDir();
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Where pictures the user keeps are saved. */
    public static String getSaveDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    /** Where temporary share pictures go. */
    public static String getCacheDirPath() {
        Context context = SdkParams.getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** The image loader's cached download of url, or null when it has none. */
    public static File getCachedFile(String url) {
        if (url == null) {
            return null;
        }
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    public static File getCacheFile(String url) {
        return getCachedFile(url);
    }

    /** A frame of the video at timeUs microseconds, or null when it cannot be read. */
    public static Bitmap createVideoThumbnail(String url, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime(timeUs);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
