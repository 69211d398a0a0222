/*
 * Builds the common parameter map for comment requests: client_id "15", src "android" and a page
 * key that falls back to the md5 of the url when empty. With a non-empty url, isArray puts
 * [{"url":…},{"page_key":…}] under "urls"; otherwise page_key and url become separate entries.
 * With an empty url, neither form is added.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class RequestParams3 extends HashMap<String, String> {

	private String pageKey;

	public RequestParams3(String url, String pageKey, boolean isArray) {
		super();

		this.put("client_id", "15");
		this.put("src", "android");

		this.pageKey = pageKey;

		if (TextUtils.isEmpty(this.pageKey)) {
			this.pageKey = Md5Utils2.md5(url);
		}

		// A JSON error here leaves the map with only client_id and src.
		try {
			if (!TextUtils.isEmpty(url)) {
				if (isArray) {
					JSONArray array = new JSONArray();
					JSONObject objt = new JSONObject();
					objt.put("url", url);
					array.put(objt);

					objt = new JSONObject();
					objt.put("page_key", this.pageKey);
					array.put(objt);
					this.put("urls", array.toString());
				} else {
					this.put("page_key", this.pageKey);
					this.put("url", url);
				}
			}
		} catch (Exception e) {
		}
	}

	public RequestParams3(String url, String pageKey) {
		this(url, pageKey, false);
	}

	public String getPageKey() {
		return pageKey;
	}

}
