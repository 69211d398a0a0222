/*
 * Assembles a JSON report of the OS, host app, plugin, plugin SDK, ad SDK, channel, device and
 * network, plus one index entry per module, and returns it as the request's URL string. getUrl
 * takes the context from SdkParams and calls buildConfigJson, which nests each private builder's
 * object under data. Each builder catches its own errors and returns whatever it had filled in, so
 * one failing source gives a partial object instead of stopping the report.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigReportRequest extends BaseRequest3 {

    public final SceneConfig config;
    public final int position;
    public final String channel;
    private final String[] modules;

    /**
     * modules is kept by reference, so later changes to the array show up in the next report.
     */
    public ConfigReportRequest(SceneConfig config, int position, String channel, String[] modules) {
        this.config = config;
        this.position = position;
        this.channel = channel;
        this.modules = modules;
    }

    @Override
    public String getUrl() {
        Context context = SdkParams.getContext();
        // The JSON text, not an address, is returned as the URL; an empty string comes back if
        // building failed.
        return buildConfigJson(context);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }

    public String buildConfigJson(Context context) {
        // Stays empty when anything in the outer try throws, so callers get "" instead of an
        // exception.
        String json = "";
        try {
            // org.json's put removes a key whose value is null, so a null channel or wid is left
            // out instead of being sent as null.
            JSONObject dataObj = new JSONObject();

            //os
            dataObj.put("os", buildOsInfo());

            //app info
            dataObj.put("app", buildAppInfo(context));

            //plugin info
            dataObj.put("plugin", buildPluginInfo());

            //plugin_sdk info
            dataObj.put("pluginsdk", buildPluginSdkInfo());

            //ad_sdk info
            dataObj.put("adsdk", buildAdSdkInfo());

            //project
            dataObj.put("project", "config_chromium");
            //channel
            dataObj.put("channel", channel);
            //wid
            dataObj.put("wid", DeviceInfo.getWid());
            //location
            dataObj.put("location", "");
            //network Type
            dataObj.put("network_type", NetworkUtils3.getNetworkType(context));
            //carrier_id
            dataObj.put("carrier_id", NetworkUtils3.getCarrierId());

            // index is added last; buildIndexArray returns an empty array instead of failing, so
            // the key is present whenever the earlier puts succeeded.
            JSONArray indexArray = buildIndexArray();
            dataObj.put("index", indexArray);

            // The whole payload is wrapped as {"data": {...}}.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", dataObj);
            json = jsonObj.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    private static JSONObject buildOsInfo() {
        JSONObject osInfo = new JSONObject();
        try {
            osInfo.put("os_api", "" + Build.VERSION.SDK_INT);
            osInfo.put("os_version", Build.VERSION.RELEASE);
            osInfo.put("os_type", "2");
            osInfo.put("os_device", Build.MODEL);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return osInfo;
    }

    private JSONObject buildAppInfo(Context c) {
        JSONObject appInfo = new JSONObject();
        try {
            String mAppPkg = c.getPackageName();
            // Flag 0 asks for no extra package details; a missing package throws
            // NameNotFoundException, which is caught below and leaves an empty app object.
            PackageInfo info = c.getPackageManager().getPackageInfo(mAppPkg, 0);
            appInfo.put("app_vcode", "" + info.versionCode);
            appInfo.put("app_vname", info.versionName);
            appInfo.put("app_pkg", mAppPkg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return appInfo;
    }

    private JSONObject buildPluginInfo() {
        JSONObject pluginInfo = new JSONObject();
        try {
            pluginInfo.put("plugin_vcode", DeviceInfo.getPluginVersionCode());
            pluginInfo.put("plugin_vname", DeviceInfo.getPluginVersionName());
            pluginInfo.put("plugin_pkg", DeviceInfo.getPluginPackage());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return pluginInfo;
    }

    private JSONObject buildPluginSdkInfo() {
        JSONObject pluginSdkInfo = new JSONObject();
        try {
            // The plugin SDK values are fixed constants and are not read at runtime.
            pluginSdkInfo.put("pluginsdk_vcode", 20167);
            pluginSdkInfo.put("pluginsdk_vname", "2.1.67");
            pluginSdkInfo.put("pluginsdk_pkg", "com.qihoo360.newssdkcore");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return pluginSdkInfo;
    }

    private JSONObject buildAdSdkInfo() {
        JSONObject adSdkInfo = new JSONObject();
        try {
            adSdkInfo.put("adsdk_vcode", AppContextHolder.getAdSdkVersionCode());
            adSdkInfo.put("adsdk_vname", AppContextHolder.getAdSdkVersionName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return adSdkInfo;
    }

    // one {"m": module, "i": 0} entry per non-empty module
    private JSONArray buildIndexArray() {
        JSONArray array = new JSONArray();
        try {
            // A null modules array throws inside the try and is caught, which gives an empty
            // array; null and empty names are skipped.
            for (String module : this.modules) {
                if (!TextUtils.isEmpty(module)) {
                    JSONObject obj = new JSONObject();
                    obj.put("m", module);
                    obj.put("i", 0);
                    array.put(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }


}
