/*
 * Builds the local feed URL in JSON format from the usual SdkParams identifiers. It adds an
 * encrypted value and an access token only when they are available, and sends no headers or
 * cookies.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class JsonFeedRequest extends BaseRequest3 {
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getLocalUrl());
		sb.append("?u=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&version=" + SdkParams.getUuidOrDefault());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&device=0");
		sb.append("&f=json");
		sb.append("&sdkv=3");
		sb.append("&tabsv=12");
		sb.append("&market=" + SdkParams.getMarket());
		// EncryptionHelper.encrypt runs on every getUrl call. A null or empty result leaves "enc"
		// out entirely.
		String enc = EncryptionHelper.encrypt();
		if (!TextUtils.isEmpty(enc)) {
			sb.append("&enc=" + enc);
		}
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
