/*
 * On each animation frame, moves the popup content down by the animated value times its height;
 * for example, 0.25 on a 200 px view gives 50 px. Frames are skipped until the popup and its
 * content view exist. This listener holds the activity directly.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;

public class PopupSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final AddShortCutActivity activity;

    public PopupSlideListener(AddShortCutActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        if (AddShortCutActivity.getPopupWindow(activity) != null && AddShortCutActivity.getPopupWindow(activity).getContentView() != null) {
            View view = AddShortCutActivity.getPopupWindow(activity).getContentView();
            float scrollY = AddShortCutActivity.getPopupWindow(activity).getContentView().getHeight();
            view.setTranslationY(((Float) animator.getAnimatedValue()).floatValue() * scrollY);
        }
    }
}
