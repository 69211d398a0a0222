/*
 * Dismisses the favourite popup when its slide-out animation ends, so the window stays until the
 * motion completes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FavouritePopupAnimEndListener extends AnimatorListenerAdapter {
    final FavouriteLoginPopup popup;

    FavouritePopupAnimEndListener(FavouriteLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popup.dismiss();
    }
}
