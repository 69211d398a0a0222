package unnamed;

/**
 * 版本信息
 */
public class VersionInfo {
    public final static String versionName = VersionCode.V_BUILD.versionLabel;
    public final static int versionCode = VersionCode.V_BUILD.buildCode;
    public final static String fullVersion = VersionInfo.versionName + ".361424" + "(" + VersionInfo.versionCode + ")" + "-[2019-07-05-1205]";
}
