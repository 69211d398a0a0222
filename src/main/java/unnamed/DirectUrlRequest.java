/*
 * Returns the URL it was given unchanged and, unlike most requests here, sends the shared header
 * set from fillCommonParams. The id, sceneInfo, action, channel and count fields are only stored
 * for callers to read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DirectUrlRequest extends BaseRequest3 {
	public final String id;
	public final String channel;
	public final String url;
	public final int count;
	public final int action;
	public final SceneConfig sceneInfo;

	public DirectUrlRequest(String id, SceneConfig sceneInfo, int action, String channel, String url, int count) {
		this.id = id;
		this.sceneInfo = sceneInfo;
		this.action = action;
		this.channel = channel;
		this.url = url;
		this.count = count;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Map<String, String> getHeaders() {
		// A new map is built on each call, so every getHeaders result carries a fresh signature
		// and "rt" timestamp.
		Map<String, String> headers = new HashMap<String, String>();
		fillCommonParams(headers);

		return headers;
	}

	@Override
	public Map<String, String> getCookies() {
		return null;
	}
}
