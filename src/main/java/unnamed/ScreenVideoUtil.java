package unnamed;

import android.content.Context;

/** Network checks of the video ads. */
public class ScreenVideoUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil2.isNetworkConnected(context);
    }
}
