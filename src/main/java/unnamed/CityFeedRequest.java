/*
 * Builds the city feed URL from the SdkParams device and app identifiers plus the fixed values
 * "sdkv=3", "tabsv=12" and "c=tbcity". It sends no headers or cookies.
 */
package unnamed;

import java.util.Map;

public class CityFeedRequest extends BaseRequest3 {
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getCityUrl());
		sb.append("?u=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&version=" + SdkParams.getUuidOrDefault());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&device=0");
		sb.append("&sdkv=3");
		sb.append("&tabsv=12");
		sb.append("&market=" + SdkParams.getMarket());	
		sb.append("&c=tbcity");		
		// The access token comes last and is added only in open SDK mode.
		// NewsRequestHelper.requestToken runs again on every getUrl call.
		if (SdkParams.getOpenSdkMode()) {
			sb.append("&access_token=" + NewsRequestHelper.requestToken());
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
