package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * The ad SDK's view of the device and of the host app: BrowserConstants, which init fills from
 * the host bundle, plus the values that later versions of the SDK ask under other names.
 */
public class DeviceInfo extends BrowserConstants {

    /** The host's debug flag, passed on to the SDK inits. */
    public static boolean debug = ScreenUtils.DEBUG;
    public static boolean current = debug;

    private static String configString(String key) {
        try {
            String value = config == null ? null : config.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The host's channel; also read by the host before the SDK is initialised. */
    public static String getChannel() {
        return ScreenUtils.getChannel();
    }

    public static String getMarket() {
        String market = configString("KEY_MARKET");
        return TextUtils.isEmpty(market) ? getChannel() : market;
    }

    public static String getProductType() {
        return configString("KEY_PRODUCT");
    }

    public static String getProject() {
        return getProductType();
    }

    public static String getOpenSource() {
        return getSdkPackageName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getPluginVersion() {
        return getPluginVersionName();
    }

    public static String getAdSdkVersionCode() {
        return getSdkVersionCode();
    }

    public static String getAdSdkVersionName() {
        return getSdkVersion();
    }

    public static String getWid() {
        return getUniqueId();
    }

    public static String getDeviceId() {
        return getUniqueId();
    }

    public static String getExternalId() {
        return getFallbackId();
    }

    public static String getQid() {
        String qid = AccountManager.getInstance().getQid();
        return qid == null ? "" : qid;
    }

    public static String getUserId() {
        return getQid();
    }

    public static String getUserAgent() {
        return SdkParams.getUserAgent();
    }

    public static String getDeviceDescription() {
        return "Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID;
    }

    public static LocationInfo getLocation() {
        return getLocationInfo();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static String getBasePath() {
        return getMbsUrl();
    }

    public static boolean isAdEnabled() {
        return AppContext2.isSdkEnabled();
    }

    /**
     * Page views of an ad are reported when it is shown, not when it is bound (host key
     * KEY_USE_ALONE_PV_DOT). The other names are the same switch in other versions.
     */
    public static boolean isReportOnShow() {
        return isUseAlonePvDot();
    }

    public static boolean isReportPvOnShow() {
        return isUseAlonePvDot();
    }

    public static boolean isPvOnShow() {
        return isUseAlonePvDot();
    }

    public static boolean reportPvOnShow() {
        return isUseAlonePvDot();
    }

    public static boolean isReportShowDelayed() {
        return isUseAlonePvDot();
    }

    public static boolean isLazyReportEnabled() {
        return isUseAlonePvDot();
    }
}
