package unnamed;

import android.view.View;

/** View helpers over the platform calls. */
public class ViewUtils3 {

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void invalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    /** An animator of the view's properties. */
    public static PropertyAnimator animate(View view) {
        return new PropertyAnimator(view);
    }
}
