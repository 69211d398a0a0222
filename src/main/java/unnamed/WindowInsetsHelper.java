package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/** The system bar insets of an activity's window. */
public class WindowInsetsHelper {
    private final Activity activity;

    public WindowInsetsHelper(Activity activity) {
        this.activity = activity;
    }

    /** The insets now applied to the window; all 0 before it is attached. */
    public Insets getInsets() {
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? new Insets(0, 0) : new Insets(insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetBottom());
    }

    /** Insets in pixels: the status bar at the top, the navigation bar at the bottom. */
    public static class Insets {
        private final int top;
        private final int bottom;

        Insets(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }

        public int getTop() {
            return top;
        }

        public int getBottom() {
            return bottom;
        }

        public int getNavigationBarHeight() {
            return bottom;
        }
    }
}
