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
}
