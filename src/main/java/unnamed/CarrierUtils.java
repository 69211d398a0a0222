package unnamed;

import android.content.Context;

/** 运营商信息工具类(移动:0 联通:1 电信:2) */
public class CarrierUtils {
    public static int getOperatorType(Context context, String imsi) {
        // At least five characters are required so that substring(3, 5) cannot throw.
        if (imsi != null && imsi.length() > 4 && imsi.startsWith("460")) {
            // The two digits after the three-digit prefix: "46001..." gives "01" and returns 1.
            // Unmatched codes return -1.
            String mnc = imsi.substring(3, 5);
            if ((mnc.startsWith("00")) || (mnc.startsWith("02")) || (mnc.startsWith("07"))) {
                return 0;
            } else if ((mnc.startsWith("01")) || (mnc.startsWith("06"))) {
                return 1;
            } else if ((mnc.startsWith("03")) || (mnc.startsWith("05"))) {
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
            String carrierDigits = simSerial.substring(4, 6);
            if (carrierDigits.equals("00") || carrierDigits.equals("02") || carrierDigits.equals("07")) {
                type = 0;
            } else if (carrierDigits.equals("01") || carrierDigits.equals("06") || carrierDigits.equals("09")) {
                type = 1;
            } else if (carrierDigits.equals("03") || carrierDigits.equals("11")) {
                type = 2;
            }
        }
        return type;
    }
}
