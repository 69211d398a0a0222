/*
 * Drives the entrance animation, whose value runs from 1 to 0: the background goes from
 * transparent to opaque while the list slides up from one list height below into place.
 */
package unnamed;

import android.animation.ValueAnimator;

class ShareFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    final SharePopupWindow share;

    ShareFadeOutListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = ((Float) animation.getAnimatedValue()).floatValue();
        share.backgroundView.setAlpha(1.0F - ratio);
        share.shareList.setTranslationY(ratio * share.shareList.getHeight());
    }
}
