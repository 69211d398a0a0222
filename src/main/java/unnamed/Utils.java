package unnamed;

import android.content.Context;

/** Size helpers under the name the banner code uses. */
public class Utils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
