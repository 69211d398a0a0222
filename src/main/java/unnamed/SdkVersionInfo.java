package unnamed;

/**
 * 版本信息
 */
public class SdkVersionInfo {
    public final static String versionName = VersionCode.V_BUILD.versionLabel;
    public final static int versionCode = VersionCode.V_BUILD.buildCode;
    public final static String fullVersion = SdkVersionInfo.versionName + ".361424" + "(" + SdkVersionInfo.versionCode + ")" + "-[2019-07-05-1205]";
}
