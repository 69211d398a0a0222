/*
 * Builds the list URL for a feed or video channel. The constructor settles the base URL and sign
 * once. getUrl reads live SdkParams state, screen size and StatsCollector on every call, so two
 * calls can produce different URLs. sceneInfo must be non-null because getUrl reads its fields
 * directly.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class VideoListRequest extends BaseRequest3 {
	/**
	 * Sent as "net=" in the query; RequestFactory fills it from its from argument.
	 */
	public final String net;
	public final String type;
	public final int count;
	public final long newestShowtime;
	public final long oldestShowtime;
	public final int action;
	public final SceneConfig sceneInfo;
	private final String sign;
    /**
     * The base URL, fixed in the constructor.
     */
    private String str;

    public VideoListRequest(String net, String sign, SceneConfig sceneInfo, int action, 
			String type, int count, long newestShowtime, long oldestShowtime) {
        this.net = net;
        this.sceneInfo = sceneInfo;
        this.action = action;
        this.type = type;
        this.count = count;
        // The sign is the caller's value first, then the app key, then "llq" when both are empty,
        // so it is never null or empty.
        if (!TextUtils.isEmpty(sign)) {
            this.sign = sign;
        } else {
            String appKey = SdkParams.getAppKey();
            if (TextUtils.isEmpty(appKey)) {
                this.sign = "llq";
            } else {
                this.sign = appKey;
            }
        }
        this.newestShowtime = newestShowtime;
        this.oldestShowtime = oldestShowtime;
        // Only type "video" outside open SDK mode uses the dedicated video list URL. Every other
        // type, and "video" in open SDK mode, starts from the generic list URL.
        if ("video".equals(type) && !SdkParams.getOpenSdkMode()) {
            this.str = UrlConfig.getVideoListUrl();
        } else {
            this.str = UrlConfig.getListUrl();
            // outside open SDK mode the news source may supply another list URL
            if (!SdkParams.getOpenSdkMode()) {
                String resolvedUrl = NewsSourceHolder.newsSourceManager.resolveUrl(this.str);
                // A null or empty resolved URL keeps the generic list URL.
                if (!TextUtils.isEmpty(resolvedUrl)) {
                    this.str = resolvedUrl;
                }
            }
        }
	}	

	public String getUrl() {
		StringBuilder sb = new StringBuilder();

		String enid;
		sb.append(str);
		sb.append("?uid=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&csid=" + SdkParams.getDeviceImei());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&sign=" + sign);
		// With the sign "APP_SIGN_PLACEHOLDER" the query gets "s=t" here and "sv=3" below. Any
		// other sign gets no "s" and "sv=17".
		if (sign.equals("APP_SIGN_PLACEHOLDER")) {
			sb.append("&s=t");
		}
        sb.append("&version=" + SdkParams.getUuidOrDefault());
        sb.append("&market=" + SdkParams.getMarket());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		// Reading sceneInfo fields throws a NullPointerException if sceneInfo is null.
		sb.append("&stype=" + sceneInfo.sceneStyle);
		sb.append("&net=" + net);		
		sb.append("&sdkv=3");
		sb.append("&device=0");
		
		sb.append("&v=1");

		if (sign.equals("APP_SIGN_PLACEHOLDER")) {
			sb.append("&sv=3");
		} else {
			sb.append("&sv=17");
		}

		sb.append("&n=" + count);
		sb.append("&newest_showtime=" + newestShowtime);
		sb.append("&oldest_showtime=" + oldestShowtime);

		sb.append("&c=" + type);

		sb.append("&scene=" + sceneInfo.scene);
		sb.append("&sub_scene=" + sceneInfo.subscene);
		sb.append("&refer_scene=" + sceneInfo.referScene);
		sb.append("&refer_subscene=" + sceneInfo.referSubscene);
		sb.append("&action=" + action);

		sb.append("&user_mode=" + SdkParams.getNetworkTrafficMode());

        // s_enid is added only when a city provider exists.
        CityLocation cityLocation = SdkParams.getCityProvider();
		if (null != cityLocation) {
            enid = cityLocation.enid;
			sb.append("&s_enid=" + enid);
		}

		sb.append("&s_dn=" + SdkParams.getEncodedModel());
		sb.append("&s_av=" + SdkParams.getOsVersion());


		// StatsCollector.toBase64 is evaluated on each getUrl call, so the value reflects the
		// statistics at that moment.
		sb.append("&performance=" + StatsCollector.toBase64());
		sb.append("&brand=" + SdkParams.getEncodedBrand());

		if (SdkParams.getOpenSdkMode()) {
			sb.append("&access_token=" + NewsRequestHelper.requestToken());
		}

		if (SdkParams.isTestEnv()) {
			sb.append("&engaddr=test1");
		}
			
		if (SdkParams.isDemoMode()) {
        	sb.append("&demo=1");				
        } 
        
        // sqid is left out when the city code is null or empty.
        String sqid = SdkParams.getCityCode();
		if (!TextUtils.isEmpty(sqid)) {
			sb.append("&sqid=" + sqid);
		}

		sb.append("&ufrom=1");

		sb.append("&tj_deeplink=1");

		// high-resolution images when the shorter screen side is at least 1080 px
		int height = DensityUtil.getScreenHeight(SdkParams.getContext());
        int width = DensityUtil.getScreenWidth(SdkParams.getContext());
        // Using the shorter side makes the check independent of orientation. A 1080x2340 screen
        // picks 1080 and adds imgtype=1; 720x1280 picks 720 and adds nothing.
        int widthPick = width<height?width:height;
        if(widthPick >= 1080)
        {
        	sb.append("&imgtype=1");
        }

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
