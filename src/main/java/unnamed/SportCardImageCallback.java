package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdk.ui.top.SportCard;

/**
 * Image load of one SportCard: a loaded bitmap is shown in the card's image view.
 */
public class SportCardImageCallback extends SimpleImageLoadingListener {
    final SportCard card;

    public SportCardImageCallback(SportCard card) {
        this.card = card;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && card != null && card.iconView != null) {
            card.iconView.setImageBitmap(loadedImage);
        }
    }
}
