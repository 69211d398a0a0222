package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.newssdk.ui.common.CardMediaItem;

/**
 * Dims the media card's picture once loaded when the night theme is on.
 */
public class CardMediaImageListener implements ImageLoadingListener {
    final CardMediaItem item;
    final boolean nightMode;

    public CardMediaImageListener(CardMediaItem item, boolean nightMode) {
        this.item = item;
        this.nightMode = nightMode;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            if (nightMode) {
                ((ImageView) view).setColorFilter(Color.argb(0x66, 0, 0, 0));
            } else {
                ((ImageView) view).clearColorFilter();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
