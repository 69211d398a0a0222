/*
 * Builds a URL for one channel that always asks for page 0, with no headers or cookies.
 */
package unnamed;

import java.util.Map;

public class ChannelPageRequest extends BaseRequest3 {
	public final String channel;

	public ChannelPageRequest(String channel) {
		this.channel = channel;
	}

	@Override
	public String getUrl() {
		String url = UrlConfig.getDetectTagsUrl();
        String c = "&c=" + channel;

		// For channel "news" the query becomes "?page=0&c=news". The channel is appended as given,
		// so null produces "c=null".
		url += "?page=0" + c;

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
