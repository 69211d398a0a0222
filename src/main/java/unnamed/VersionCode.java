/*
 * Maps each integer build code to a display version label. Labels repeat (10003 and 10004 both
 * carry 1.0.2), and codes are not derived from labels, so constants should be looked up by
 * buildCode.
 */
package unnamed;

/**
 * 版本号统一管理
 */
public enum VersionCode {
    V_10001(10001, "1.0.0"),
    V_10002(10002, "1.0.1"),
    V_10003(10003, "1.0.2"),
    V_10004(10004, "1.0.2"),
    V_10005(10005, "1.1.0"),

    V_10006(10006, "1.1.1"),
    V_10007(10007, "1.1.3"),
    V_10008(10008, "1.1.4"),
    V_10009(10009, "1.1.5"),
    V_10100(10100, "1.1.6"),

    V_10101(10101, "1.1.7"),
    V_10102(10102, "1.1.8"),
    V_10103(10103, "1.1.8"),
    V_10104(10104, "1.1.9"),
    V_10105(10105, "1.2.0"),

    V_10106(10106, "1.2.1"),
    V_10107(10107, "1.2.1"),
    V_BUILD(20167, "2.1.67");

    public final int buildCode;
    public final String versionLabel;

    VersionCode(int buildCode, String versionLabel) {
        this.buildCode = buildCode;
        this.versionLabel = versionLabel;
    }
}
