/*
 * Moves a view down by the animated fraction of its laid-out height and relays each frame to
 * showUpdateListener. The dialog uses it for the slide-out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

class SlideInUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseBottomDialog dialog;
    final View view;

    SlideInUpdateListener(BaseBottomDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // With a height of 400 and a value of 0.25, the view sits 100 px down.
        view.setTranslationY(value * view.getHeight()); //通过设置setTranslationY设置移动距离
        if (dialog.showUpdateListener != null) {
            dialog.showUpdateListener.onAnimationUpdate(animation);
        }
    }
}
