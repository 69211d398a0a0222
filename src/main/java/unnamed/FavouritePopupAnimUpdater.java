/*
 * Shifts the favourite popup's content down by its own height times the animated value: 1 is fully
 * below and 0 is at rest.
 */
package unnamed;

import android.animation.ValueAnimator;

class FavouritePopupAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FavouriteLoginPopup popup;

    FavouritePopupAnimUpdater(FavouriteLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        popup.contentView.setTranslationY((popup.contentView.getHeight()) * ((Float) animation.getAnimatedValue()).floatValue());
    }
}
