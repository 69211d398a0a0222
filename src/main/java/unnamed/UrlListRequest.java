/*
 * Builds a query URL that lists one or more page urls, each URL-encoded as UTF-8.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class UrlListRequest extends BaseRequest3 {

    public final List<String> urls;

    public UrlListRequest(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getZcUrl());
        // One url is sent as ?url=a and several as an array, so [a, b] gives ?url[]=a&url[]=b. The
        // list must hold at least one entry, since both branches read get(0).
        if (urls.size() == 1) {
            sb.append("?url=" + encode(urls.get(0)));
        } else {
            sb.append("?url[]=" + encode(urls.get(0)));
            for (int i = 1; i < urls.size(); i++) {
                sb.append("&url[]=" + encode(urls.get(i)));
            }
        }

        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    private String encode(String value) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(value, "utf8");
        } catch (Exception e) {
        }
        return encoded;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }
}
