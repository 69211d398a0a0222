package unnamed;

import android.content.Context;

public class DensityUtil2 extends DensityUtil {

    public static int getNavigationBarHeight(Context context) {
        return DisplayUtils.getNavigationBarHeight(context);
    }

    /**
     * The bottom system inset is the navigation bar.
     */
    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }
}
