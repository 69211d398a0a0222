/*
 * Handles the raw bytes of an image-share request. GIF data yields its first frame and WebP data a
 * decoded bitmap. The result is center-cropped to sizes that ImageUtils.computeTargetSize derives
 * from a 1024 bound, with width and height swapped for the second call. It is then posted to the
 * main thread, where BitmapDeliverTask calls LxShareHelper.sendImage.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class ThumbDecodeListener extends ByteArrayCallback {
    final Context context;
    final String action;

    ThumbDecodeListener(Context context,String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    protected void onBytes(String source, byte[] data) {
        Bitmap bmp = null;
        try {
            if (ImageFormatChecker.isGifData(data)) {
                GifDecoder gifDecoder = new GifDecoder(data);
                bmp = gifDecoder.getFirstFrame();
                gifDecoder.release();
            } else if (ImageFormatChecker.isWebpData(data)) {
                WebpDecoder webpDecoder = WebpDecoder.fromBytes(data);
                if (webpDecoder != null) {
                    bmp = webpDecoder.getBitmap();
                    if (bmp != null) {
                        // The copy is taken before release, so the bitmap passed on is a separate
                        // object from the one the decoder held.
                        bmp = bmp.copy(bmp.getConfig(), bmp.isMutable());
                    }
                    webpDecoder.release();
                }
            }
            // Other formats leave bmp null, and it is still posted. sendImage then reports a
            // failed click when compressing it throws.
            if(bmp!=null){
                int targetWidth = ImageUtils.computeTargetSize(1024, 1024, bmp.getWidth(), bmp.getHeight());
                int targetHeight = ImageUtils.computeTargetSize(1024, 1024, bmp.getHeight(), bmp.getWidth());
                bmp = ImageUtils.centerCrop(bmp, targetWidth, targetHeight, true);
            }
            final Bitmap finalBitmap = bmp;
            ThreadPoolManager.getInstance().runOnMainThread(new BitmapDeliverTask(this, finalBitmap));
        } catch (Exception e) {
            e.printStackTrace();
            LxShareHelper.reportClick(LxShareHelper.getAppCode(action), 3, 2);
        }
    }
}
