package unnamed;

import android.content.Context;

public class DensityUtils extends DensityUtil {

    public static int dpToPxI(Context context, float dp) {
        return dip2px(context, dp);
    }
}
