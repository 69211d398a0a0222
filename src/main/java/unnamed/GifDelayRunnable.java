package unnamed;

import com.qihoo360.newssdk.ui.common.CardPicItem;

/**
 * Starts a picture card's GIF a moment after it came into view, unless the card lost it since.
 */
public class GifDelayRunnable implements Runnable {
    final CardPicItem item;

    public GifDelayRunnable(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.hasGif()) {
            CardPicItem.startGifLoad(item, CardPicItem.getNewsOf(item).sgif);
        }
    }
}
