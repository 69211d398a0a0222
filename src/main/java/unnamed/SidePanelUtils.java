/*
 * Builds left and right edge panels that start hidden just past the screen edge. It moves them by
 * drag offsets clamped between hidden and fully shown, and animates them back to hidden.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SidePanelUtils {
    /**
     * Both sizes are read once when the class loads, so AppContext.context must already be set by
     * then.
     */
    public static final int panelWidth = ((int) AppContext.context.getResources().getDimension(R.dimen.dimen_7f0b012a));
    public static final int panelHeight = ((int) AppContext.context.getResources().getDimension(R.dimen.dimen_7f0b0129));

    public static View createLeftPanel(Context context) {
        ImageView imageView = new ImageView(context);
        if (ThemeManager.getInstance().isNightMode()) {
            imageView.setImageResource(R.drawable.drawable_7f020617);
        } else {
            imageView.setImageResource(R.drawable.drawable_7f020616);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight);
        // Left edge, vertically centered. The panel starts fully off screen to the left.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imageView.setTranslationX((float) (-panelWidth));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public static View createRightPanel(Context context) {
        ImageView imageView = new ImageView(context);
        if (ThemeManager.getInstance().isNightMode()) {
            imageView.setImageResource(R.drawable.drawable_7f020619);
        } else {
            imageView.setImageResource(R.drawable.drawable_7f020618);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight);
        // Right edge, vertically centered. The panel starts fully off screen to the right.
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        imageView.setTranslationX((float) panelWidth);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public static void shiftLeft(View view, int x) {
        if (view != null) {
            // Clamps to [-panelWidth, 0]. Example with panelWidth 100: translation -30 moved by
            // +50 gives 20, which is clamped to 0; moved by -90 it gives -120, which is clamped to
            // -100.
            float d = view.getTranslationX() + ((float) x);
            if (d > 0.0f) {
                d = 0.0f;
            }
            view.setTranslationX(d < ((float) (-panelWidth)) ? (float) (-panelWidth) : d);
        }
    }

    public static void shiftRight(View view, int x) {
        if (view != null) {
            // Mirrors shiftLeft, clamped to [0, panelWidth].
            float d = view.getTranslationX() + ((float) x);
            if (d < 0.0f) {
                d = 0.0f;
            }
            view.setTranslationX(d > ((float) panelWidth) ? (float) panelWidth : d);
        }
    }

    public static void animateSlide(View view, boolean isLeft, AnimationCallback callback) {
        if (view != null) {
            // The target is always the hidden position for that side.
            int x = isLeft ? -panelWidth : panelWidth;
            // The remaining distance to the hidden edge scales the time. With panelWidth 200 and
            // translation -50 the distance is 150, so the duration is 150 * 100 / 200 = 75 ms; a
            // fully shown panel takes 100 ms.
            int duration = (int) (((float) panelWidth) - Math.abs(view.getTranslationX()));
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), (float) x);
            // Integer division truncates, and a panelWidth of 0 throws ArithmeticException.
            animator.setDuration((long) ((Math.abs(duration) * 100) / panelWidth));
            // The callback also runs when the animation is cancelled, since onAnimationEnd fires
            // then too.
            animator.addListener(new AnimationEndListener(callback));
            animator.start();
        }
    }
}
