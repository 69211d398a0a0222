// Stand-in for net.qihoo.dc.analytics.Config: an app's settings for the analytics SDK, and its value types.
package net.qihoo.dc.analytics;

import android.content.Context;

import org.json.JSONObject;

public class Config {

    /** How important an event is for upload. */
    public enum DataLevel {
        L1, L5, L9
    }

    public enum SamplingType {
        A, B
    }

    public enum AbTestValue {
        A, B, C, D, E
    }

    /** Kinds of free-form data handed to the SDK. */
    public enum AnyType {
        Basic, BasicExt, Array
    }

    /** Slots of the extra header tags (header_ext_tag1, ...). */
    public enum ExtraTagIndex {
        Tag1, Tag2, Tag3, Tag4, Tag5
    }

    /** An A/B test an event belongs to. */
    public static class AbTest {
        private final String name;
        private final AbTestValue value;

        public AbTest(String name, AbTestValue value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public AbTestValue getValue() {
            return value;
        }
    }

    private final Context mContext;
    private final String mAppKey;
    private final String mChannel;
    private final boolean mDebugMode;
    protected String clientVersion;
    protected String versionCode;
    protected String appName;
    protected String packageName;
    /** Custom common properties of the reports, and whether they apply to all apps. */
    protected JSONObject basicMore;
    protected boolean isBasicEffectAll;
    protected JSONObject basicExtMore;
    protected boolean isBasicExtEffectAll;

    public Config(Context context, String appKey, String versionName, String channel) {
        this(context, appKey, versionName, channel, false);
    }

    public Config(Context context, String appKey, String versionName, String channel, boolean debugMode) {
        this.mContext = context;
        this.mAppKey = appKey;
        this.clientVersion = versionName;
        this.mChannel = channel;
        this.mDebugMode = debugMode;
        if (context != null) {
            this.packageName = context.getPackageName();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getVersionName() {
        return clientVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public JSONObject getBasicMore() {
        return basicMore;
    }

    public boolean isBasicEffectAll() {
        return isBasicEffectAll;
    }

    public JSONObject getBasicExtMore() {
        return basicExtMore;
    }

    public boolean isBasicExtEffectAll() {
        return isBasicExtEffectAll;
    }
}
