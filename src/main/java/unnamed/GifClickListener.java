package unnamed;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CardPicItem;

/**
 * A tap on a picture card's GIF plays it again from its source, unless taps come too fast.
 */
public class GifClickListener implements View.OnClickListener {
    final CardPicItem item;

    public GifClickListener(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (CardPicItem.checkRapidClick(item) || !item.hasGif()) {
            return;
        }
        TemplateNews news = CardPicItem.getNewsOf(item);
        CardPicItem.startGifLoad(item, news.sgif);
    }
}
