package unnamed;

import android.util.DisplayMetrics;

/** The screen's size in pixels and density, read once from the application's resources. */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1.0f;

    static {
        if (AppContext.context != null) {
            DisplayMetrics dm = AppContext.context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
        }
    }
}
