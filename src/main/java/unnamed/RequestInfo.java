/*
 * Adapts a url, a string map and an optional cookie string to BaseRequest3 for
 * RequestUtil.sendRequest. getHeaders removes entries with null or empty values from the given map
 * itself and returns that same map. getCookies wraps the cookie string in a one-entry "Cookie"
 * map, or returns null when there is none.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RequestInfo extends BaseRequest3 {

	RequestInfo(String baseUrl, Map<String, String> data, String cookieHeader) {
		this.url = baseUrl;
		this.params = data;
		this.cookie = cookieHeader;
	}

	final String url;
	final Map params;
	final String cookie;

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Map<String, String> getHeaders() {
		if (this.params == null) {
			return null;
		} else {
			// Iterates over a copy of the keys so that removing entries does not throw
			// ConcurrentModificationException.
			List<String> keys = new ArrayList<String>(this.params.keySet());
			for (String key : keys) {
				String value = (String) this.params.get(key);
				if (TextUtils.isEmpty(value)) {
					this.params.remove(key);
				}
			}
			return this.params;
		}
	}

	@Override
	public Map<String, String> getCookies() {
		if (this.cookie != null) {
			Map<String, String> delegate = new HashMap<String, String>();
			delegate.put("Cookie", this.cookie);
			return delegate;
		}
		return null;
	}
}
