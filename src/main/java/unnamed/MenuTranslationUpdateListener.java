/*
 * Moves the background image in step with the show animation while the image is visible.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

class MenuTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomMenuDialog menu;

    MenuTranslationUpdateListener(BottomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float updateValue = ((Float)animation.getAnimatedValue()).floatValue();
        if(this.menu.backgroundImageView.getVisibility() == View.VISIBLE) {
            this.menu.backgroundImageView.clearAnimation();
            // The offset is the animated value times the image height. For example, 0.5 with a 200
            // px image gives 100 px. The animated value must be a Float, or the cast throws.
            this.menu.backgroundImageView.setTranslationY(updateValue * (float)this.menu.backgroundImageView.getHeight());
        }

    }
}
