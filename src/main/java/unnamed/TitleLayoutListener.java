package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo360.newssdk.ui.common.CardPicItem;

/**
 * Added to the card title's view tree each time the title is shown; it runs once, after the
 * title has been laid out, and then takes itself off the tree so listeners do not pile up.
 */
public class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardPicItem item;

    public TitleLayoutListener(CardPicItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        CardPicItem.getDescText(item).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
