package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdk.ui.common.CardPicItem;

import java.lang.ref.SoftReference;

/**
 * When a picture card's image has loaded, fills the card's background with a blurred copy of it.
 * The card keeps that copy and recycles it when the picture goes away.
 */
public class ImageLoadCallback6 implements ImageLoadingListener {
    static final int BLUR_RADIUS = 20;
    static final int BLUR_WIDTH = 100;

    final CardPicItem item;

    public ImageLoadCallback6(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || CardPicItem.getBlurImage(item) == null) {
            return;
        }
        // Blurring a small copy is cheap and looks the same once stretched.
        int height = Math.max(1, loadedImage.getHeight() * BLUR_WIDTH / Math.max(1, loadedImage.getWidth()));
        Bitmap small = Bitmap.createScaledBitmap(loadedImage, BLUR_WIDTH, height, true);
        Bitmap blurred = BitmapUtil.stackBlur(small, BLUR_RADIUS);
        if (small != blurred && small != loadedImage) {
            small.recycle();
        }
        CardPicItem.setBitmapRef(item, new SoftReference<Bitmap>(blurred));
        CardPicItem.getBlurImage(item).setImageBitmap(blurred);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
