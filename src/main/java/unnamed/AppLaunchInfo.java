/*
 * Parses a JSON string into four launch fields: an app URL, a web URL, a leidian URL and a package
 * name. A missing key becomes an empty string. Unparsable input prints the exception and yields
 * null, which callers treat as nothing to launch.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLaunchInfo {
    public String appUrl;
    public String webUrl;
    public String leidianUrl;
    public String pkgName;

    static AppLaunchInfo parse(String value) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(value);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        if(jsonObj != null) {
            AppLaunchInfo result = new AppLaunchInfo();
            result.appUrl = jsonObj.optString("app_url", "");
            result.webUrl = jsonObj.optString("web_url", "");
            result.leidianUrl = jsonObj.optString("leidian_url", "");
            result.pkgName = jsonObj.optString("pkg_name", "");
            return result;
        }

        return null;
    }
}
