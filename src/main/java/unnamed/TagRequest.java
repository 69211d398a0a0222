/*
 * Builds a URL carrying one tag with the app key and device id. The tag is appended as given, so
 * null produces "tag=null".
 */
package unnamed;

import java.util.Map;

public class TagRequest extends BaseRequest3 {
	public final String tag;

	public TagRequest(String tag) {
		this.tag = tag;
	}

	@Override
	public String getUrl() {
		String url = UrlConfig.getPostDetectTagsUrl();
		url += "?sign=" + SdkParams.getAppKey();
		url += "&uid=" + SdkParams.getDeviceImsi();
		url += "&tag=" + tag;
		return url;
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
