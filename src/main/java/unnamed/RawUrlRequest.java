/*
 * Request that sends a URL given by the caller exactly as it is, with no headers or cookies.
 */
package unnamed;

import java.util.Map;

public class RawUrlRequest extends BaseRequest3 {
    private final String url;

    public RawUrlRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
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
