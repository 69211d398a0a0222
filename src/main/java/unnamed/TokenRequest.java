/*
 * Sends a token, a timestamp and an optional cookie to UrlConfig.getAttentionActiveUrl. Cookie
 * handling matches PageRequest.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TokenRequest extends BaseRequest3 {
	public final String token;
	public final String cookie;
	public final String timestamp;

	public TokenRequest(String token, String cookie, String timestamp) {
		this.token = token;
		this.cookie = cookie;
		this.timestamp = timestamp;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getAttentionActiveUrl());
		sb.append("?sign=" + SdkParams.getAppKey());
		sb.append("&wid=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&sdkv=3");
		// A null token is left out. ts is always sent, and null produces "ts=null".
		if (token != null) {
			sb.append("&token=" + URLEncoder.encode(token));
		}
		sb.append("&ts=" + timestamp);
		return sb.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		return null;
	}

	@Override
	public Map<String, String> getCookies() {
		// Returns null, not an empty map, when no cookie was given.
		Map<String, String> cookies = null;
		if (cookie != null) {
			cookies = new HashMap<String, String>();
			cookies.put("Cookie", cookie);
		}

		return cookies;
	}
}
