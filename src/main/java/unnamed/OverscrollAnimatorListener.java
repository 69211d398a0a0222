/*
 * When the release animation starts, hooks an update listener onto it, so the owner's
 * OffsetListener hears each intermediate translation while the content returns to rest.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class OverscrollAnimatorListener extends AnimatorListenerAdapter {
    final OverscrollTouchListener owner;

    OverscrollAnimatorListener(OverscrollTouchListener listener) {
      owner = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      ((ValueAnimator) animation).addUpdateListener(new OverscrollUpdateListener(this));
      super.onAnimationStart(animation);
    }
  }
