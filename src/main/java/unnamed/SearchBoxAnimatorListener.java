/*
 * Applies each animated float value to the URL bar: to the vertical search translation when
 * isVertical is true, otherwise to the search box translation. Each listener instance serves the
 * one axis chosen at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Search box animation update listener
 */
class SearchBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TopBarLayout owner;
    final boolean isVertical;

    SearchBoxAnimatorListener(TopBarLayout topBarLayout, boolean isVertical) {
        owner = topBarLayout;
        this.isVertical = isVertical;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        if (isVertical) {
            owner.urlBar.setTransVerticalSearchY(val);
        } else {
            owner.urlBar.setTransSearchBoxY(val);
        }
    }
}
