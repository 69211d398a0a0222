/*
 * Builds the login-info URL from device, external id, key and version parameters, and attaches the
 * user's login cookie when the page launcher supplies one.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class LoginCookieRequest extends BaseRequest3 {

    @Override
    public String getUrl() {
        String url = UrlConfig.getSqidUrl();
        String uid = "?u=" + SdkParams.getDeviceImsi();

        String uid2 = "&uid2=" + SdkParams.getDeviceMac();

        String eid = "&eid=" + SdkParams.getExternalId();

        String sign = "&sign=" + SdkParams.getAppKey();
        String version = "&version=" + SdkParams.getUuidOrDefault();

        String sdkversion = "&sdkv=" + SdkParams.getNewsSdkVersion();

        return url +
                uid +
                uid2 +
                eid +
                sign +
                version +
                "&device=" + 0 +
                sdkversion;
    }

    /**
     * Returns "Q=<q>;T=<t>;" only when the launcher exists and its bundle holds both login keys;
     * for example, Q "a" and T "b" give "Q=a;T=b;". Otherwise it returns null.
     */
    public String getCookie() {
        String qtCookie = null;
        PageLauncher launcher = SdkParams.getReportConfig();
        if (launcher != null) {
            // The bundle is created anew on each call, and only its two login entries are read.
            Bundle bundle = launcher.createPageBundle(SdkParams.getContext(), null);
            if (bundle != null && bundle.containsKey("KEY_LOGININFO_Q") && bundle.containsKey("KEY_LOGININFO_T")) {
                qtCookie = "Q=" + bundle.getString("KEY_LOGININFO_Q") + ";T=" + bundle.getString("KEY_LOGININFO_T") + ";";
            }
        }
        return qtCookie;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        String qtCookie = getCookie();
        Map<String, String> cookie = null;
        // With no cookie the method returns null instead of an empty map.
        if (qtCookie != null) {
            cookie = new HashMap<String, String>();
            cookie.put("Cookie", qtCookie);
        }
        return cookie;
    }
}
