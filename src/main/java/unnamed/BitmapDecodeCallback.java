/*
 * Decodes the raw image bytes of a FeedAdapter.loadImage request when they are GIF or WebP. It
 * center-crops the result to the size measured for the target view and posts it to the main thread
 * through SetBitmapRunnable, which reads imageRef from this object.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

class BitmapDecodeCallback extends ByteArrayCallback {

    final  FeedAdapter adapter;

    final int[] size;

    final WeakReference imageRef;

    BitmapDecodeCallback(FeedAdapter adapter,int[] size, WeakReference imageRef) {
        this.adapter = adapter;
        this.size = size;
        this.imageRef = imageRef;
    }

    @Override
    protected void onBytes(String url, final byte[] bytes) {
        try {
            Bitmap bitmap = null;
            // Only the first GIF frame is kept, so animated images show as a still picture.
            if (ImageTypeDetector.isGifData(bytes)) {
                GifDecoder decoder = new GifDecoder(bytes);
                bitmap = decoder.getFirstFrame();
                decoder.close();

                if (bitmap != null) {
                    bitmap = ImageUtils.centerCrop(bitmap, size[0], size[1], true);
                }
            } else if (ImageTypeDetector.isWebpData(bytes)) {
                WebpDecoder decoder = WebpDecoder.decode(bytes);
                if (decoder != null) {
                    bitmap = decoder.getBitmap();
                    if (bitmap != null) {
                        // Bitmap.copy builds a separate bitmap before the decoder is released.
                        bitmap = decoder.getBitmap().copy(decoder.getBitmap().getConfig(), decoder.getBitmap().isMutable());
                    }
                    decoder.release();
                }

                if (bitmap != null) {
                    bitmap = ImageUtils.centerCrop(bitmap, size[0], size[1], true);
                }
            }

            // Data in any other format leaves bitmap null, and the posted runnable then sets null
            // on the view. An exception skips the post.
            ThreadPoolManager.getInstance().runOnMainThread(new SetBitmapRunnable(this,bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
