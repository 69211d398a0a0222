package unnamed;

import android.content.Context;

/**
 * Network state for the ad SDK. The type is a number: 0 none or unknown, 1 wifi, 2 2g, 3 3g,
 * 4 4g, 5 5g.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    public static int getNetworkType(Context context) {
        String type = NetworkUtils3.getNetworkType(context);
        if ("wifi".equals(type)) {
            return 1;
        } else if ("2g".equals(type)) {
            return 2;
        } else if ("3g".equals(type)) {
            return 3;
        } else if ("4g".equals(type)) {
            return 4;
        } else if ("5g".equals(type)) {
            return 5;
        }
        return 0;
    }

    // MCC and MNC of the SIM's operator as one number, 0 when unknown.
    public static int getCarrierId(Context context) {
        try {
            return Integer.parseInt(NetworkUtils.getCarrierId(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
