/*
 * Fades a view's alpha between two values with a ValueAnimator that starts at once. Each frame is
 * applied by AlphaUpdateListener, which also reports completion to the optional callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class AlphaAnimatorHelper {
    public static <T extends View> Animator animateAlpha(T view, float from, float to, ViewAnimationCallback callback) {
        // Uses a default duration of 200 ms.
        return animateAlpha(view, from, to, 200, callback);
    }

    public static <T extends View> Animator animateAlpha(T view, float from, float to, long duration, ViewAnimationCallback callback) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(view, to, alphaAnimator, callback));
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
        return alphaAnimator;
    }
}
