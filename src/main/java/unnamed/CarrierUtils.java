package unnamed;

import android.content.Context;

/** 运营商信息工具类(移动:0 联通:1 电信:2) */
public class CarrierUtils {
    public static int getOperatorType(Context context, String imsi) {
        // At least five characters are required so that substring(3, 5) cannot throw.
        if (imsi != null && imsi.length() > 4 && imsi.startsWith("460")) {
            // The two digits after the three-digit prefix: "46001..." gives "01" and returns 1.
            // Unmatched codes return -1.
            String str = imsi.substring(3, 5);
            if ((str.startsWith("00")) || (str.startsWith("02")) || (str.startsWith("07"))) {
                return 0;
            } else if ((str.startsWith("01")) || (str.startsWith("06"))) {
                return 1;
            } else if ((str.startsWith("03")) || (str.startsWith("05"))) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Carrier id as above, from the SIM operator (MCC and MNC); when that is unknown, from the
     * SIM serial (ICCID "8986" then the carrier's two digits). -1 when neither tells.
     */
    public static int getSdkId(Context context, String simSerial) {
        int type = getOperatorType(context, NetworkUtils.getCarrierId(context));
        if (type == -1 && simSerial != null && simSerial.length() > 5 && simSerial.startsWith("8986")) {
            String str = simSerial.substring(4, 6);
            if (str.equals("00") || str.equals("02") || str.equals("07")) {
                type = 0;
            } else if (str.equals("01") || str.equals("06") || str.equals("09")) {
                type = 1;
            } else if (str.equals("03") || str.equals("11")) {
                type = 2;
            }
        }
        return type;
    }
}
