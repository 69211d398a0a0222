/*
 * Builds a GET URL for fetching config entries. It starts from the base config URL and a fixed
 * project tag, adds the requested config names joined by commas, then adds app, OS and device
 * query parameters. When no names were given it logs a debug message and returns null instead.
 */
package unnamed;

import android.os.Build;

public class ConfigUrlRequest extends StatsEvent {
    private String[] configs;

    public ConfigUrlRequest(String... configs) {
        this.configs = configs;
    }

    @Override
    public String getEventUrl() {
        if (this.configs == null || this.configs.length == 0) {
            AdLog.printDebug("RequestMaJia", "getURI error, must have configs!");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BrowserConstants.getConfigUrl());
        stringBuilder.append("?c=").append("config_chromium");
        stringBuilder.append("&m=");
        // A comma goes only between names, so configs {"a","b"} yields m=a,b with no trailing
        // comma.
        for (int i = 0; i < this.configs.length; i++) {
            if (i != this.configs.length - 1) {
                stringBuilder.append(this.configs[i]).append(",");
            } else {
                stringBuilder.append(this.configs[i]);
            }
        }
        stringBuilder.append("&v=" + BrowserConstants.getAppVersion());
        // SDK_INT sends the numeric API level. The device_os parameter below sends the RELEASE
        // version string.
        stringBuilder.append("&sdkversion=").append(Build.VERSION.SDK_INT);
        stringBuilder.append("&prd=").append("360androidbrowser");
        stringBuilder.append("&chl=").append(BrowserConstants.getChannel());
        stringBuilder.append("&verc=").append(BrowserConstants.getVersionCode());
        stringBuilder.append("&wid=").append(BrowserConstants.getWid());
        stringBuilder.append("&device_os=").append(Build.VERSION.RELEASE);
        return stringBuilder.toString();
    }
}
