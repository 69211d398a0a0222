/*
 * Builds the video-list URL from fields held by VideoListRequest: device and app ids, scene and
 * refer scene, network, page size, showtime window, channel and action. It adds city, model, OS,
 * performance stats and test flags, and logs the URL at error level before returning it.
 */
package unnamed;

import android.util.Log;

public class VideoRequest extends VideoListRequest {

    public VideoRequest(String net, SceneConfig config, int n, String channel_type, int action, long oldest_showtime, long newest_showtime) {
        // The second constructor argument is always passed as an empty string.
        super(net, "", config, n, channel_type, action, oldest_showtime, newest_showtime);
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getVideoListUrl());
        sb.append("?uid=" + SdkParams.getDeviceImsi());
        sb.append("&csid=" + SdkParams.getDeviceImei());
        sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&version=" + SdkParams.getUuidOrDefault());
        sb.append("&market=" + SdkParams.getMarket());
        sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
        sb.append("&stype=" + sceneInfo.sceneStyle);
        sb.append("&net=" + net);
        sb.append("&sdkv=" + "3");
        sb.append("&device=" + 0);
        sb.append("&v=" + 1);
        sb.append("&sv=" + 17);
        sb.append("&n=" + count);
        sb.append("&newest_showtime=" + newestShowtime);
        sb.append("&oldest_showtime=" + oldestShowtime);
        // type is split on underscores, so "video_12" gives c=video&channel_id=12 and "video"
        // gives only c=video; any parts after the second are ignored.
        String[] type_str = type.split("_");
        sb.append("&c=" + type_str[0]);
        if (type_str.length > 1) {
            sb.append("&channel_id=" + type_str[1]);
        }
        sb.append("&scene=" + sceneInfo.scene);
        sb.append("&sub_scene=" + sceneInfo.subscene);
        sb.append("&refer_scene=" + sceneInfo.referScene);
        sb.append("&refer_subscene=" + sceneInfo.referSubscene);
        sb.append("&action=" + action);
        CityLocation mCityLocation = SdkParams.getCityProvider();
        // s_enid is added only when a city provider is set.
        if (mCityLocation != null) {
            sb.append("&s_enid=" + mCityLocation.enid);
        }
        sb.append("&s_dn=" + SdkParams.getEncodedModel());
        sb.append("&s_av=" + SdkParams.getOsVersion());
        sb.append("&performance=" + StatsCollector.toBase64());
        if (SdkParams.isTestEnv()) {
            sb.append("&engaddr=test");
            sb.append("&demo=1");
        }
        int width = DensityUtil.getScreenWidth(SdkParams.getContext());
        int height = DensityUtil.getScreenHeight(SdkParams.getContext());
        int p = width >= height ? height : width;// shorter screen side
        // Only screens whose shorter side is at least 1080 px ask for imgtype=1; 1080x2340
        // qualifies, but 720x1280 does not.
        if (p >= 1080)
            sb.append("&imgtype=" + 1);
        Log.e("requestVideo", sb.toString());
        return sb.toString();
    }
}
