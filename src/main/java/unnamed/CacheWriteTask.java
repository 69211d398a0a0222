/*
 * Runnable that, when run, passes its key, bitmap, compress format and raw bytes unchanged to the
 * disk image cache's store call.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Save bitmap into disk cache.
 */
final class CacheWriteTask implements Runnable {
    final String key;
    final Bitmap bitmap;
    final Bitmap.CompressFormat format;
    final byte[] data;

    CacheWriteTask(String key, Bitmap bitmap, Bitmap.CompressFormat format, byte[] data) {
        this.key = key;
        this.bitmap = bitmap;
        this.format = format;
        this.data = data;
    }

    @Override
    public void run() {
        CacheRequestHelper.getDiskImageCache().store(key, bitmap, format, data);
    }
}
