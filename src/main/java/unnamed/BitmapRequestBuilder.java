/*
 * Request builder for single bitmaps keyed by string that can also pass raw bytes on to an
 * optional byte callback.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapRequestBuilder extends RequestBuilder2<BitmapRequestBuilder, String, Bitmap> {

    private ByteArrayCallback bytesHandler;

    public BitmapRequestBuilder setBytesHandler(final ByteArrayCallback handler) {
        this.bytesHandler	= handler;
        return this;
    }

    @Override
    public void dispatchValue(final String key, final Object value, final String error) {
        // Order matters: a Bitmap goes to primary, a byte array goes to bytesHandler only when one
        // is set, and anything else, null included, becomes an error.
        if (value instanceof Bitmap) {
            deliverValue(key, (Bitmap)value);
        } else if (bytesHandler != null && value instanceof byte[]) {
            bytesHandler.deliverBytes(key, (byte[])value);
        } else {
            deliverError(key, error);
        }
    }

}
