/*
 * Decodes image bytes for KantuImageViewer in doInBackground and hands the result to the callback
 * waiting on the ImageInfo stored under key. GIF and WebP data go to their own decoders; anything
 * else is decoded as a bitmap sampled to the viewer's screen size. onPostExecute clears the info's
 * listener before calling it, so a load reaches its callback once. On success the drawable is also
 * kept in the info.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class ImageDecodeTask extends BackgroundTask2<byte[], Void, Drawable> {
    final KantuImageViewer owner;
    
    final String key;
    
    ImageDecodeTask(KantuImageViewer owner, byte[][] params, String key) {
        super(params);
        this.owner = owner;
        this.key = key;
    }
    
    @Override
    protected Drawable doInBackground(byte[]... bytes) {
        Drawable drawable = null;
        // Only the first byte array is decoded; a decoder exception leaves the drawable null, and
        // onPostExecute then reports an error.
        if (bytes != null) {
            if (ImageFormats.isGifData(bytes[0])) {
                try {
                    drawable = new GifDecoder(bytes[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ImageFormats.isWebpData(bytes[0])) {
                try {
                    drawable = WebpDecoder.decode(bytes[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Resources resources = AppContext.application.getResources();
                Bitmap bitmap = BitmapUtils.decodeSampledBytes(bytes[0], 0, bytes[0].length, owner.screenWidth, owner.screenHeight);
                drawable = new BitmapDrawable(resources, bitmap);
            }
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        ImageInfo info = owner.imageInfos.get(key);
        ImageCallback callback = info.listener;
        info.listener = null;
        if (callback != null) {
            if (drawable != null) {
                info.drawable = drawable;
                callback.onLoaded(drawable);
                callback.onStatus(info.key, "success");
            } else {
                callback.deliverError(info.key, "get drawable filed!");
            }
        }
    }
}
