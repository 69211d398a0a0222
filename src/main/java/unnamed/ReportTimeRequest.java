/*
 * Builds the economy report URL with the device id, key, SDK and app version, JSON format, and the
 * report and action times as raw longs.
 */
package unnamed;

import java.util.Map;
import java.util.Random;

public class ReportTimeRequest extends BaseRequest3 {

    public final SceneConfig config;
    public final long reportTime;
    public final long actionTime;

    public ReportTimeRequest(SceneConfig config, long reportTime, long actionTime) {
        this.config = config;
        this.reportTime = reportTime;
        this.actionTime = actionTime;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getEconomyUrl());
        sb.append("?uid=" + SdkParams.getDeviceImsi());
        if (SdkParams.isDebug()) {
            // Debug builds add test_random, a value from 0 to 3 inclusive, since nextInt(4)
            // excludes 4.
            sb.append("&test_random=" + new Random().nextInt(4));
        }
        sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&sdkv=" + "3");
        sb.append("&version=" + SdkParams.getUuidOrDefault());
        sb.append("&f=json");
        // rt and at are written in decimal without encoding; for example, 1500 gives &rt=1500.
        sb.append("&rt=" + reportTime);
        sb.append("&at=" + actionTime);
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }
}
