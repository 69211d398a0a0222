package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Callback of a request that yields the bitmaps of one address (for example the day and night
 * pictures of an unzipped menu icon). Subclasses override onBitmapsLoaded and onBitmapsFailed,
 * or onSuccess and onFailure.
 */
public abstract class BitmapCallbackBase extends RequestBuilder2<BitmapCallbackBase, String, List<Bitmap>> {

    @Override
    protected void onDecoded(String url, List<Bitmap> bitmaps) {
        onBitmapsLoaded(url, bitmaps);
    }

    @Override
    protected void onError(String url, String error) {
        onBitmapsFailed(url, error);
    }

    public void onBitmapsLoaded(String url, List<Bitmap> bitmaps) {
        onSuccess(url, bitmaps);
    }

    public void onBitmapsFailed(String url, String msg) {
        onFailure(url, msg);
    }

    public void onSuccess(String url, List<Bitmap> bitmaps) {
    }

    public void onFailure(String url, String msg) {
    }

    /** Data the load hands in with onCachedBytes, such as the names of unzipped files. */
    public Object getExtra() {
        return getKey();
    }
}
