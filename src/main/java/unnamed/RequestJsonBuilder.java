/*
 * Builds the JSON body for a config request. The root object's "data" member holds OS, app,
 * plugin, plugin SDK and ad SDK sub-objects, plus channel, wid, network info and an index array
 * with one entry per requested config name. Each sub-builder catches its own failure and returns
 * whatever it had filled in up to that point. A single failing part therefore yields a partial
 * object rather than failing the whole body. buildRequestJson returns an empty string only when
 * assembling the outer object throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestJsonBuilder {

    public static String buildRequestJson(Context context, String[] configs) {
        // Stays empty if any top-level put throws, so callers get "" rather than null.
        String result = "";
        try {
            JSONObject con = new JSONObject();
            con.put("os", osInfoJson());
            con.put("app", appInfoJson(context));
            con.put("plugin", pluginInfoJson());
            con.put("pluginsdk", pluginSdkInfoJson());
            con.put("adsdk", adSdkInfoJson());
            con.put("project", "config_chromium");
            con.put("channel", BrowserConstants.getChannel());
            con.put("wid", BrowserConstants.getWid());
            // location is always sent as an empty string.
            con.put("location", "");
            con.put("network_type", NetworkUtils.getNetworkType(context));
            con.put("carrier_id", NetworkUtils.getCarrierId(context));
            con.put("index", indexJsonArray(configs));
            JSONObject wrapper = new JSONObject();
            wrapper.put("data", con);
            result = wrapper.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject osInfoJson() {
        JSONObject con = new JSONObject();
        try {
            // The API level is sent as a string, so 30 becomes "30"; os_type is the constant "2".
            con.put("os_api", "" + Build.VERSION.SDK_INT);
            con.put("os_version", Build.VERSION.RELEASE);
            con.put("os_type", "2");
            con.put("os_device", Build.MODEL);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return con;
    }

    private static JSONObject appInfoJson(Context context) {
        JSONObject con = new JSONObject();
        try {
            String packageName = context.getPackageName();
            // Flags 0 asks for no extra package details. A failed lookup leaves the object empty,
            // because every put comes after it.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            con.put("app_vcode", "" + packageInfo.versionCode);
            con.put("app_vname", packageInfo.versionName);
            con.put("app_pkg", packageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return con;
    }

    private static JSONObject pluginInfoJson() {
        JSONObject con = new JSONObject();
        try {
            con.put("plugin_vcode", BrowserConstants.getPluginVersionCode());
            con.put("plugin_vname", BrowserConstants.getPluginVersionName());
            con.put("plugin_pkg", BrowserConstants.getPluginPackageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return con;
    }

    private static JSONObject pluginSdkInfoJson() {
        JSONObject con = new JSONObject();
        try {
            // The plugin SDK fields are always empty strings.
            con.put("pluginsdk_vcode", "");
            con.put("pluginsdk_vname", "");
            con.put("pluginsdk_pkg", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return con;
    }

    private static JSONObject adSdkInfoJson() {
        JSONObject con = new JSONObject();
        try {
            con.put("adsdk_vcode", BrowserConstants.getAdSdkVersionCode());
            con.put("adsdk_vname", BrowserConstants.getAdSdkVersionName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return con;
    }

    private static JSONArray indexJsonArray(String[] configs) {
        JSONArray con = new JSONArray();
        try {
            for (String config : configs) {
                // Each config name becomes {"m": name, "i": 0}. A null configs array throws inside
                // the loop, is caught, and yields an empty array.
                con.put(new JSONObject().put("m", config).put("i", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return con;
    }
}
