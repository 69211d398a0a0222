/*
 * Builds a request for one item id with a caller-supplied token, using the SdkParams identifiers
 * for the rest of the query. Headers and cookies are null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class CommentRequest extends BaseRequest3 {
	public final String id;
	public final String token;

	public CommentRequest(String id, String token) {
		this.id = id;
		this.token = token;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getAttentionGetUrl());
		sb.append("?sign=" + SdkParams.getAppKey());
		sb.append("&wid=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&sdkv=3");
		sb.append("&token=" + token);
		sb.append("&id=" + id);

		// sqid is read from the city code at call time. When it is null or empty it is left out,
		// and the URL then ends at "&id=...".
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
