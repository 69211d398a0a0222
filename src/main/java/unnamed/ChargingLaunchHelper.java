package unnamed;

/**
 * Work done just before the charging protection screen is started.
 */
public class ChargingLaunchHelper {

    public static void beforeLaunch() {
        AppSettings.getInstance().setChargingProtectIsShowing(true);
    }
}
