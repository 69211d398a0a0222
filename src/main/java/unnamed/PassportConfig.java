/*
 * Holds an app id and secret, the host that requests go to, and an optional extra-parameter
 * provider. It also keeps a process-wide default config that other classes read through
 * getDefault, and init fills it in.
 */
package unnamed;

import android.text.TextUtils;

public class PassportConfig {
    public static String language = "zh_CN";
    /**
     * The default starts with empty credentials, so isInvalid is true until init or the public
     * three-argument constructor replaces it.
     */
    public static PassportConfig defaultConfig = new PassportConfig("", "", "");
    private final String appId;
    private final String appSecret;
    private String host = "passport.360.cn";
    private ExtraParamsProvider paramsProvider = null;

    private PassportConfig(String appId, String appSecret) {
        // An id such as "mpc_abc" is stored as "mpl_abc".
        if (appId.startsWith("mpc_")) {
            appId = appId.replace("mpc", "mpl");
        }
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * The default is replaced only while it is missing or invalid, so the first valid credentials
     * remain and later calls have no effect.
     */
    public static final synchronized void init(String appId, String appSecret) {
        if (defaultConfig == null || defaultConfig.isInvalid()) {
            defaultConfig = new PassportConfig(appId, appSecret);
        }
    }

    public static final PassportConfig getDefault() {
        return defaultConfig;
    }

    /**
     * Every instance built this way becomes the new default. The language argument is not stored.
     */
    @Deprecated
    public PassportConfig(String appId, String appSecret, String language) {
        this(appId, appSecret);
        defaultConfig = this;
    }

    /**
     * Copies the credentials of another config but points at a different host.
     */
    public PassportConfig(String domain, PassportConfig config) {
        this(config.getAppId(), config.getAppSecret());
        this.host = domain;
    }

    public ExtraParamsProvider getParamsProvider() {
        return this.paramsProvider;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret);
    }

    public String getHost() {
        return this.host;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }
}
