/*
 * Slides the login popup's content by its height times the animated value, so 1.0 places it a full
 * height down and 0.0 puts it at rest. Frames are skipped while the popup or its content view is
 * null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;

class PopupAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ShortCutResultCallback host;

    PopupAnimationUpdater(ShortCutResultCallback host) {
        this.host = host;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        if (AddShortCutActivity.getPopupWindow(host.activity) != null && AddShortCutActivity.getPopupWindow(host.activity).getContentView() != null) {
            View view = AddShortCutActivity.getPopupWindow(host.activity).getContentView();
            // For example, a 240 px tall view at value 0.5 is translated by 120 px.
            float scrollY = AddShortCutActivity.getPopupWindow(host.activity).getContentView().getHeight();
            view.setTranslationY(((Float) animator.getAnimatedValue()).floatValue() * scrollY);
        }
    }
}
