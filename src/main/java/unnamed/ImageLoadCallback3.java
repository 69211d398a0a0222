/*
 * Turns downloaded image bytes into a thumbnail for a news-favorite entry. GIF data yields its
 * decoded frame. WebP data yields a copy of the decoded bitmap. Either result is center-cropped to
 * 1.5 × size wide by size high. The result, possibly null, goes to an ImageSetter run on the main
 * thread, which fills the entry's next thumbnail slot.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.view.NewsFavEntry;

public class ImageLoadCallback3 extends ByteArrayCallback {
    final NewsFavEntry entry;
    final int size;
    final int count;

    public ImageLoadCallback3(NewsFavEntry entry, int size, int count) {
        this.entry = entry;
        this.size = size;
        this.count = count;
    }

    @Override
    protected void onBytes(String url, byte[] data) {
        try {
            Bitmap bitmap = null;

            if (ImageFormatUtils.isGif(data)) {
                GifDecoder decoder = new GifDecoder(data);
                bitmap = decoder.getFrame();
                decoder.release();
                if (bitmap != null) {
                    // For size 100 the crop is 150 by 100 pixels. The int cast truncates, so size
                    // 5 gives a width of 7.
                    bitmap = ImageUtils.centerCrop(bitmap, (int) (size * 1.5), size, true);
                }
            } else if (ImageFormatUtils.isWebp(data)) {
                WebpDecoder dec = WebpDecoder.decode(data);
                Bitmap bm = null;
                if (dec != null) {
                    bm = dec.getBitmap();
                    if (bm != null) {
                        // The copy is taken before dec.release(), so the bitmap kept afterwards is
                        // a separate object from the one the decoder holds.
                        bm = dec.getBitmap().copy(dec.getBitmap().getConfig(), dec.getBitmap().isMutable());
                    }
                    dec.release();
                }

                if (bm != null) {
                    bm = ImageUtils.centerCrop(bm, (int) (size * 1.5), size, true);
                }
                bitmap = bm;

            }

            // Data that is neither GIF nor WebP still posts here with a null bitmap, so a
            // thumbnail slot is filled with no image and counted.
            ThreadPoolManager.getInstance().runOnMainThread(new ImageSetter(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
