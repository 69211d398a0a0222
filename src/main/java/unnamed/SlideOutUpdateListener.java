/*
 * Moves a view down by the animated fraction of its measured height and relays each frame to
 * dismissUpdateListener. The dialog uses it for the slide-in, which can start before layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseBottomDialog dialog;
    final View view;

    SlideOutUpdateListener(BaseBottomDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // With a measured height of 400, a value of 1.0 puts the view 400 px down, fully hidden,
        // and a value of 0 puts it back in place.
        view.setTranslationY(value * view.getMeasuredHeight()); //通过设置setTranslationY设置移动距离
        if (dialog.dismissUpdateListener != null) {
            dialog.dismissUpdateListener.onAnimationUpdate(animation);
        }
    }
}
