/*
 * Same translation as FavouritePopupAnimUpdater, but read through getContentView with a null
 * check. hide uses it to move content from 0 to a full height down.
 */
package unnamed;

import android.animation.ValueAnimator;

class FavouritePopupContentUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FavouriteLoginPopup popup;

    FavouritePopupContentUpdater(FavouriteLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (popup.getContentView() != null)
            popup.getContentView().setTranslationY((popup.getContentView().getHeight()) * ((Float) animation.getAnimatedValue()).floatValue());
    }
}
