package unnamed;

/**
 * Notes that the charging screen came up while the browser itself was in front.
 */
public class ForegroundHelper {

    public static void notifyForeground() {
        StatisticsUtil.trackEvent("ChargeScreen_Show_Foreground");
    }
}
