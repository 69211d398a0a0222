/*
 * Builds a request for one page of the attention list, with the token in the query and an optional
 * raw cookie string returned under "Cookie" by getCookies. Only page, token and htm shape the URL.
 * The other fields are stored for callers.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PageRequest extends BaseRequest3 {
	public final String id;
	public final String token;
	public final String cookie;
	public final int action;
	public final String channel;
	public final SceneConfig sceneInfo;
	public final String htm;
	public final int page;
	
	public PageRequest(String id, SceneConfig sceneInfo, int action, String channel, String token, String cookie, String htm, int page) {
		this.id = id;
		this.sceneInfo = sceneInfo;
		this.action = action;
		this.channel = channel;
		this.token = token;
		this.cookie = cookie;
		this.htm = htm;
		this.page = page;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getAttentionAllUrl());
		sb.append("?page=" + page);
		sb.append("&sign=" + SdkParams.getAppKey());
		sb.append("&wid=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&sdkv=3");
		// A null token leaves the parameter out; otherwise the one-argument URLEncoder.encode
		// encodes it. htm is appended as given, so null produces "htm=null".
		if (token != null) {
	        sb.append("&token=" + URLEncoder.encode(token));
		}
        sb.append("&htm=" + htm);
		return sb.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		return null;
	}

	@Override
	public Map<String, String> getCookies() {
		// Returns null instead of an empty map when no cookie was given, so callers must check for
		// null.
		Map<String, String> cookies = null;
		if (cookie != null) {
			cookies = new HashMap<String, String>();
			cookies.put("Cookie", cookie);
		}

		return cookies;
	}
}
