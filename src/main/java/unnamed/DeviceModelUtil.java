package unnamed;

import android.os.Build;

/**
 * Device model checks of the dual-SIM telephony code.
 */
public class DeviceModelUtil {

    /** Whether the device's model name contains the given model, case ignored. */
    public static boolean isModel(String model) {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains(model.toUpperCase());
    }
}
