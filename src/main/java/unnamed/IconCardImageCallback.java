package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdk.ui.top.IconCardMini;

/**
 * Icon load of one IconCardMini: a loaded bitmap is shown in the card's icon view.
 */
public class IconCardImageCallback extends SimpleImageLoadingListener {
    final IconCardMini card;

    public IconCardImageCallback(IconCardMini card) {
        this.card = card;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && card != null && card.iconView != null) {
            card.iconView.setImageBitmap(loadedImage);
        }
    }
}
