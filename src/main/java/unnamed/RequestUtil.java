/*
 * Sends parameter maps through HttpUtil and edits query strings by plain text search. The three
 * query helpers look for "&name=" first and "?name=" second, and never URL-decode values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {

	/**
	 * Returns the response body string as given by HttpUtil's result.
	 */
	public static String sendRequest(String baseUrl, Map<String, String> params,
			boolean isGet, String userCookie) {
		BaseRequest3 request = new RequestInfo(baseUrl, params, userCookie);
		HttpResponse2 result = HttpUtil.fetchSyncParamsAndHeaders(
				request.getUrl(), request.getCookies(), request.getHeaders());
		return result.getBodyString();
	}

	/**
	 * Removes the first occurrence of the parameter and appends the new value at the end; a null v
	 * only removes it. For example, ("a?x=1&uid=2&y=3","uid","9") gives "a?x=1&y=3&uid=9".
	 */
	public static String replaceQueryParam(String url, String n, String v) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(n)) {
			String target = "&" + n + "=";
			String targetStart = "?" + n + "=";
			String ret = url;
			if (url.contains(target)) {
				int index = url.indexOf(target);
				int nextIndex = -1;
				try {
					nextIndex = url.indexOf("&", index + target.length());
				} catch (Exception e) {
				}
				if (nextIndex > -1) {
					ret = url.substring(0, index) + url.substring(nextIndex);
				} else {
					ret = url.substring(0, index);
				}
				if (v != null) {
					ret += target + v;
				}
			} else if (url.contains(targetStart)) {
				int index = url.indexOf(targetStart);
				int nextIndex = -1;
				try {
					nextIndex = url.indexOf("&",
							index + targetStart.length());
				} catch (Exception e) {
				}
				// When the parameter comes first with more after it, "a?uid=2&y=3" with v "9"
				// becomes "a?y=3&uid=9".
				if (nextIndex > -1) {
					ret = url.substring(0, index) + "?"
							+ url.substring(nextIndex + 1);
					if (v != null) {
						ret += target + v;
					}
				} else {
					// When the parameter is the only one, "a?uid=2" becomes "a" and then
					// "a?uid=9".
					ret = url.substring(0, index);
					if (v != null) {
						ret += targetStart + v;
					}
				}
			} else if (v != null) {
				if (url.contains("?")) {
					ret += target + v;
				} else {
					ret += targetStart + v;
				}
			}
			return ret;
		} else {
			return url;
		}
	}

	/**
	 * Returns the raw text between "name=" and the next "&" or the end, for example "2" from
	 * "a?x=1&uid=2". Returns null when the name is absent or the url is empty.
	 */
	public static String getQueryParam(String url, String n) {
		if (!TextUtils.isEmpty(url)) {
			String target = "&" + n + "=";
			String targetStart = "?" + n + "=";
			String ret = null;
			if (url.contains(target)) {
				int index = url.indexOf(target);
				int nextIndex = -1;
				try {
					nextIndex = url.indexOf("&", index + target.length());
				} catch (Exception e) {
				}
				if (nextIndex > -1) {
					ret = url.substring(index + target.length(), nextIndex);
				} else {
					ret = url.substring(index + target.length());
				}
			} else if (url.contains(targetStart)) {
				int index = url.indexOf(targetStart);
				int nextIndex = -1;
				try {
					nextIndex = url.indexOf("&",
							index + targetStart.length());
				} catch (Exception e) {
				}
				if (nextIndex > -1) {
					ret = url.substring(index + targetStart.length(), nextIndex);
				} else {
					ret = url.substring(index + targetStart.length());
				}
			}
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * Always returns a map, empty when there is no "?". Each pair splits at its first "=", so
	 * "y=b=c" maps y to "b=c". Pairs without "=" are skipped, and a later duplicate overwrites an
	 * earlier one.
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(url)) {
			try {
				int start = url.indexOf("?");
				if (start > -1) {
					start++;
					String[] pairs = url.substring(start).split("&");
					if (pairs != null && pairs.length > 0) {
						for (int i = 0; i < pairs.length; i++) {
							String[] pair = pairs[i].split("=", 2);
							if (pair != null && pair.length == 2) {
								params.put(pair[0], pair[1]);
							}
						}
					}
				}
			} catch (Throwable th) {
			}
		}
		return params;
	}
}
