/*
 * When an animation ends, removes whichever edge views exist from the browser and nulls their
 * fields, so later null checks see them as gone and repeated calls do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemovePreviewListener extends AnimatorListenerAdapter {

    final HomeTabPager browser;

    RemovePreviewListener(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (browser.leftEdgeView != null) {
            browser.removeView(browser.leftEdgeView);
            browser.leftEdgeView = null;
        }
        if (browser.rightEdgeView != null) {
            browser.removeView(browser.rightEdgeView);
            browser.rightEdgeView = null;
        }
    }

}
