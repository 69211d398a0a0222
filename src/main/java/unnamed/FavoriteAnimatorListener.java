/*
 * Animator listener bound to a FavoritesFragment2. Both its start and end callbacks are empty, so
 * attaching it performs no action on either event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FavoriteAnimatorListener extends AnimatorListenerAdapter {
    final FavoritesFragment2 owner;

    FavoriteAnimatorListener(FavoritesFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
