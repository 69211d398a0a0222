/*
 * Sets CaidouHoverButton's visibility around its slide animation. A slide-in turns it VISIBLE when
 * the animation starts so the movement can be seen, and a slide-out turns it GONE only once the
 * animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HoverSlideAnimListener extends AnimatorListenerAdapter {

    final CaidouHoverButton hoverView;
    final boolean showing;

    HoverSlideAnimListener(CaidouHoverButton hoverView,boolean showing) {
        this.hoverView = hoverView;
        this.showing = showing;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showing) {
            hoverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showing) {
            hoverView.setVisibility(View.VISIBLE);
        }
    }

}
