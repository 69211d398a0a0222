/*
 * On each frame, fades the screenshot in and slides the cut panel up as the value falls. Example:
 * a value of 0.5 with a 300px panel gives alpha 0.5 and a 150px offset.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * 动画
 */
class PopupSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TextSharePopup popup;

	PopupSlideUpdateListener(TextSharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();
		popup.screenshotView.setAlpha(1 - fraction);
		popup.cutViewLayout.setTranslationY(fraction
				* popup.cutViewLayout.getHeight());
	}
}
