package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Decodes image bytes that a web page handed over (GIF, WebP or any bitmap format) off the main
 * thread, then hands the drawable to everyone waiting for that URL in the viewer.
 */
class ByteArrayDecodeCallback2 implements Runnable {
    final KantuImageViewer viewer;
    final byte[][] data;
    final String url;

    ByteArrayDecodeCallback2(KantuImageViewer viewer, byte[][] data, String url) {
        this.viewer = viewer;
        this.data = data;
        this.url = url;
    }

    @Override
    public void run() {
        Drawable drawable = null;
        byte[] bytes = data != null && data.length > 0 ? data[0] : null;
        if (bytes != null && bytes.length > 0) {
            try {
                if (ImageTypeChecker.isGifData(bytes)) {
                    drawable = new GifDecoder(bytes);
                } else if (ImageTypeChecker.isWebpData(bytes)) {
                    drawable = WebpDecoder.decode(bytes);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(viewer.getResources(), bitmap);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        final Drawable result = drawable;
        viewer.post(new Runnable() {
            @Override
            public void run() {
                DrawableLoadCallback callback = new DrawableLoadCallback(viewer);
                if (result != null) {
                    callback.setValue(result);
                    callback.onSuccess(url, "success");
                } else {
                    callback.deliverError(url, "decode failed");
                }
            }
        });
    }
}
