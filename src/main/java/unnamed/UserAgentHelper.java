/*
 * Sets a WebView's user-agent string. applyUserAgent follows the browser UA preference: "phone"
 * appends a device description and SDK tag to the platform default agent, and any other value sets
 * a fixed desktop agent. applyMobileUserAgent always sets one fixed mobile agent.
 */
package unnamed;

import com.qihoo.webkit.WebSettings;

public class UserAgentHelper {
    public static void applyUserAgent(WebSettings settings) {
        String mode = AppSettings.getInstance().getBrowserUa();
        if (mode.equals("phone")) {
            String ua = "(" + DeviceInfo.getDeviceDescription() + ") mso_sdk(1.0.0)";
            settings.setUserAgentString(WebSettings.getDefaultUserAgent(AppState.appContext) + ua);
        } else {
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.96 Safari/537.36");
        }
    }

    public static void applyMobileUserAgent(WebSettings settings) {
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 7.0; FRD-DL00 Build/HUAWEIFRD-DL00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.96 Mobile Safari/537.36 ExampleClient (5.0.4) mso_sdk(1.0.0)");
    }
}
