package unnamed;

import android.content.Context;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    // Short name of the connection: "wifi", "2g" .. "5g", "mobile" or "none".
    public static String getNetType(Context context) {
        return NetworkUtils3.getNetworkType(context);
    }
}
