/*
 * Builds one JSON string for debug runs that holds nine ad SDK config sections. Each section comes
 * from an override string field when that field is set, or else from a sample file in the app
 * assets. buildTestConfigJson calls getConfigOrAsset once per section and nests each parsed object
 * under its own key. The static fields are shared global state and take effect only if they are
 * set before the build call.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AdSdkTestConfig {
    /**
     * 是否启用测试配置
     */
    public static boolean testEnabled = GlobalContext.debug;

    /**
     * adsdk配置json（测试用），为null时使用默认配置
     */
    public static String sdkConfigPath = null;
    /**
     * adspace配置json（测试用），为null时使用默认配置
     */
    public static String adSpaceConfigPath = null;
    /**
     * videocover配置json（测试用），为null时使用默认配置
     */
    public static String videoCoverConfigPath = null;
    /**
     * banner配置json（测试用），为null时使用默认配置
     */
    public static String bannerConfigPath = null;
    /**
     * adconfig及adsplash配置json（测试用），为null时使用默认配置
     */
    public static String adConfigPath = null;
    /**
     * adsplice配置json（测试用），为null时使用默认配置
     */
    public static String adSpliceConfigPath = null;
    public static String extraConfigPathH = null;
    public static String extraConfigPathI = null;
    /**
     * adsuggestion配置json（测试用），为null时使用默认配置
     */
    public static String suggestionConfigPath = null;
    /**
     * adfilter配置json（测试用），为null时使用默认配置
     */
    public static String filterConfigPath = null;

    /**
     * 构建测试配置json
     *
     * @param context
     * @return
     */
    public static String buildTestConfigJson(Context context) {
        // Stays null when testEnabled is false or when any section fails, so callers get null in
        // both cases and need their normal config as a fallback.
        String s = null;
        if (testEnabled) {
            JSONObject o = new JSONObject();

            try {
                // Each value is parsed with new JSONObject, so text that is not a JSON object, or
                // an unreadable asset, throws and aborts the whole build rather than skipping one
                // section.
                o.put("adsdk", new JSONObject(getConfigOrAsset(context, sdkConfigPath, "adsdk_config/adsdk_sample.json")));
                o.put("adspace", new JSONObject(getConfigOrAsset(context, adSpaceConfigPath, "adsdk_config/adspace_sample.json")));
                o.put("videocover", new JSONObject(getConfigOrAsset(context, videoCoverConfigPath, "adsdk_config/videocover_sample.json")));
                o.put("banner", new JSONObject(getConfigOrAsset(context, bannerConfigPath, "adsdk_config/banner_smaple.json")));
                o.put("adconfig", new JSONObject(getConfigOrAsset(context, adConfigPath, "adsdk_config/adconfig_sample.json")));
                // adsplash reads the same adConfigPath override as adconfig, so setting that field
                // gives both sections the same text; only their asset fallbacks differ.
                o.put("adsplash", new JSONObject(getConfigOrAsset(context, adConfigPath, "adsdk_config/adsplash_sample.json")));
                o.put("adsplice", new JSONObject(getConfigOrAsset(context, adSpliceConfigPath, "adsdk_config/adsplice_sample.json")));
                o.put("adsuggestion", new JSONObject(getConfigOrAsset(context, suggestionConfigPath, "adsdk_config/adsuggestion_sample.json")));
                o.put("adfilter", new JSONObject(getConfigOrAsset(context, filterConfigPath, "adsdk_config/adfilter_sample.json")));
            } catch (Exception e) {
                AdLog.error("AdSdkTestConfig", e);
                return s;
            }
            s = o.toString();
        }
        return s;
    }

    /**
     * A non-null override is returned unchanged and the caller parses it as JSON, so it must hold
     * the JSON text itself. Null falls back to reading assetPath2 from assets, which gives null if
     * the read fails.
     */
    private static String getConfigOrAsset(Context context, String assetPath, String assetPath2) {
        String p = assetPath;
        if (p == null) {
            p = FileUtils3.readAssetAsString(context, assetPath2);
        }
        return p;
    }
}
