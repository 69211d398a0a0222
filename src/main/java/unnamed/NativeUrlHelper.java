/*
 * Wraps a bitmap for an image provider and starts an asynchronous save on AsyncTask's thread pool
 * when given both a context and a bitmap. getImagePath blocks until saving is false and then
 * returns savedPath. Those two fields are volatile so that writes from another thread are seen by
 * its loop. getTitle returns a MIME type derived from a generated file name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qihoo.webkit.MimeTypeMap;

import java.util.UUID;

public class NativeUrlHelper implements ImageProvider {

    String tag = "GetNativeUrlHelper";
    /**
     * When true, the bitmap belongs to the caller: getBitmap returns it and recycleBitmap leaves
     * it alone.
     */
    private boolean fromUrl = false;
    Bitmap bitmap;
    private String fileName;
    volatile boolean saving;
    volatile String savedPath;
    private static MimeTypeMap mimeMap = MimeTypeMap.getSingleton();

    public NativeUrlHelper(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        if (context != null && bitmap != null) {
            this.saveBitmap();
        }
    }

    public NativeUrlHelper(Context context, Bitmap bitmap, boolean fromUrl) {
        this.fromUrl = fromUrl;
        this.bitmap = bitmap;
        if (context != null && this.bitmap != null) {
            this.saveBitmap();
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Gives null for bitmaps not marked as coming from a URL.
        return fromUrl ? bitmap : null;
    }

    private void saveBitmap() {
        new SaveBitmapTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public String getImagePath() {
        // Blocks the calling thread in 100 ms steps until saving is false; an interruption is
        // logged and polling continues.
        while (saving) {
            AppLogger.verboseFormatted(tag, "getSavedPath:" + saving);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return savedPath;
    }

    public void recycleBitmap() {
        if (!fromUrl && bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public String getTitle() {
        // The name is generated once and cached, so repeated calls agree; with its .jpg suffix the
        // result is the type mapped for "jpg".
        String fileName = generateFileName();
        return getMimeType(fileName);
    }

    public static String getMimeType(String fileName) {
        String type = "text/plain";
        if (fileName != null) {
            int lastDot = fileName.lastIndexOf(".");
            if (lastDot != -1) {
                // The pre-increment skips the dot: for "a.jpg", lastDot 1 becomes 2 and the
                // extension is "jpg". A name without a dot keeps "text/plain".
                type = mimeMap.getMimeTypeFromExtension(fileName.substring(++lastDot));
            }
        }
        return type;
    }

    private String generateFileName() {
        if (fileName == null) {
            // A random UUID followed by the current millis and ".jpg".
            fileName = UUID.randomUUID().toString() + System.currentTimeMillis() + ".jpg";
        }
        return fileName;
    }
}
