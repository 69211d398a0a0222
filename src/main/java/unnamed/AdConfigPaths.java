/*
 * Builds the ad-config address by appending "adconfig" to the device base path.
 */
package unnamed;

public class AdConfigPaths {

    private static boolean initialized = false;

    public static String getConfigUrl(){
        return DeviceInfo.getBasePath() + "adconfig";
    }

}
