/*
 * Holds a cached bitmap, byte data, or both, built only through the static factories, and reports
 * its footprint in bytes through size.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CacheEntry {
    private Bitmap bitmap;
    private byte[] data;
    private byte[] extraData;
    private int cachedSize	= 0;

    private CacheEntry(final Bitmap bitmap, final byte[] data, final byte[] extraData) {
        // Every entry needs a bitmap or primary data; ofTwoBytes with a null first array throws
        // here, while extraData may always be null.
        if (bitmap == null && data == null) {
            throw new NullPointerException("bitmap == null && bytes == null");
        }
        this.bitmap		= bitmap;
        this.data		= data;
        this.extraData	= extraData;
    }

    /**
     * Sums the bitmap byte count and the array lengths once and reuses the result, e.g. a 100 by
     * 100 ARGB_8888 bitmap with 500 extra bytes gives 40000 + 500 = 40500; a total of zero is
     * recomputed on each call.
     */
    public synchronized int size() {
        if (cachedSize == 0) {
            if (bitmap != null) {
                cachedSize	+= bitmap.getByteCount();
            }
            if (data != null) {
                cachedSize	+= data.length;
            }
            if (extraData != null) {
                cachedSize	+= extraData.length;
            }
        }
        return cachedSize;
    }

    public boolean isRecycled() {
        // Entries without a bitmap report false.
        return bitmap != null ? bitmap.isRecycled() : false;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public static CacheEntry ofBitmap(final Bitmap bitmap) {
        return new CacheEntry(bitmap, null, null);
    }

    public static CacheEntry ofBitmapAndBytes(final Bitmap bitmap, final byte[] data) {
        // The bytes go into the extra slot, so getData returns null for such an entry.
        return new CacheEntry(bitmap, null, data);
    }

    public static CacheEntry ofBytes(final byte[] data) {
        return new CacheEntry(null, data, null);
    }

    public static CacheEntry ofTwoBytes(final byte[] data1, final byte[] data2) {
        return new CacheEntry(null, data1, data2);
    }

}
