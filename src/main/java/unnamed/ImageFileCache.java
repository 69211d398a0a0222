package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos a news page uploads: taken with the camera into imageDir or picked from the gallery,
 * read back, scaled and encoded for the page.
 */
public class ImageFileCache {
    public static final String imageDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NewsSdk").getAbsolutePath();

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static Bitmap decodeFile(String path) {
        if (!fileExists(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The path of a camera photo: the EXTRA_OUTPUT file the capture intent named, else the
     * picture the result data points at.
     */
    public static String getPhotoPath(Activity activity, Intent source, Intent data) {
        if (source != null) {
            Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && "file".equals(output.getScheme()) && fileExists(output.getPath())) {
                return output.getPath();
            }
        }
        return getPickedImagePath(data, activity);
    }

    /** The file path of a picture chosen in the gallery. */
    public static String getPickedImagePath(Intent data, Context context) {
        if (data == null || data.getData() == null || context == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Saves the bitmap as JPEG under imageDir and returns the file, or null on failure. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(imageDir);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Shrinks the bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** JPEG bytes of the bitmap in Base64, without line breaks; null for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
