package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The setters are package-private, so only code in this package can change the fields after
 * construction.
 */
public class DefaultAppConfig extends AppConfig {

    public DefaultAppConfig(Context context, String key, String channel, String version) {
        // The last AppConfig argument is always true for this subclass.
        super(context, key, channel, version, true);
    }

    /**
     * Set the version
     */
    void setClientVersion(String version) {
        clientVersion = version;
    }

    /**
     * Set the version code
     */
    void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Set the app name
     */
    void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Set the package name
     */
    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Set the basic effect
     */
    void setBasicEffectAll(boolean basicEffectAll) {
        // KeyConfigTask writes this flag only when basicMore is non-null.
        isBasicEffectAll  = basicEffectAll;
    }

    /**
     * Set the basic extension effect
     */
    void setBasicExtEffectAll(boolean basicExtEffectAll) {
        this.isBasicExtEffectAll = basicExtEffectAll;
    }

    /**
     * Set the basic content
     */
    void setBasicMore(JSONObject basicMore) {
        // A null value here makes KeyConfigTask omit both BASIC_MORE and BASIC_EFFECT_ALL.
        this.basicMore = basicMore;
    }

    /**
     * Set the basic extension content
     */
    void setBasicExtMore(JSONObject basicExtMore) {
        this.basicExtMore = basicExtMore;
    }
}
