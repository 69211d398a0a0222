/*
 * Builds the tabs feed URL. The fixed identifiers always come first. Optional parameters are added
 * only when their state holds: city enid, access token in open SDK mode, test engine, demo mode,
 * last tabs update time and city code. Headers and cookies are null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class MainFeedRequest extends BaseRequest3 {
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getTabsUrl());
		sb.append("?u=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&version=" + SdkParams.getUuidOrDefault());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&device=0");
        CityLocation cityLocation = SdkParams.getCityProvider();
		if (null != cityLocation) {
			sb.append("&s_enid=" + cityLocation.enid);
		}
		sb.append("&sdkv=3");
		sb.append("&tabsv=12");
		sb.append("&market=" + SdkParams.getMarket());	
		if (SdkParams.getOpenSdkMode()) {
			sb.append("&access_token=" + NewsRequestHelper.requestToken());
		}
		
		if (SdkParams.isTestEnv()) {
			sb.append("&engaddr=test1");
		}

		if (SdkParams.isDemoMode()) {
        	sb.append("&demo=1");
		}
		
		// A stored time of 0 or less leaves update_time out. A stored value of 12345 adds
		// "&update_time=12345".
		long last = NewsSdkStatus.getSdkStatusTabsLastUpdateTime(SdkParams.getContext());
		if (last > 0) {
			sb.append("&update_time=" + last);
		}

        String sqid = SdkParams.getCityCode();
        if (!TextUtils.isEmpty(sqid)) {
            sb.append("&sqid=" + sqid);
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
