/*
 * Forwards each frame of the release animation to the owning touch listener's OffsetListener,
 * reading the live translation from the content view rather than the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

class OverscrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OverscrollAnimatorListener parent;

    OverscrollUpdateListener(OverscrollAnimatorListener animatorListener) {
      parent = animatorListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      if (parent.owner.listener != null) {
        parent.owner.listener.onOffsetChanged(parent.owner.content.getTranslationY());
      }
    }
  }
