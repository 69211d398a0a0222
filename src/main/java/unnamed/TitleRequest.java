/*
 * Builds a query URL from a title, percent-encoding it in UTF-8, and adds the external id as wid.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Map;

public class TitleRequest extends BaseRequest3 {
	public final String title;

	public TitleRequest(String title) {
		this.title = title;
	}

	@Override
	public String getUrl() {
		String url = UrlConfig.getRightRecomUrl();
        String t = "&title=" + urlEncode(title);
		String wid = "&wid=" + SdkParams.getExternalId();
		url += "?data_type=query_lite&type=page" + t + wid;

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

    /**
     * Returns "" when encoding throws, including for a null param, and the URL then contains
     * "title=&wid=...".
     */
    protected String urlEncode(String param) {
        String encStr = "";

        try {
            encStr = URLEncoder.encode(param, "utf8");
        } catch (Exception e) {}

        return encStr;
    }
}
