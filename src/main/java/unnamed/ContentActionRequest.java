/*
 * Builds the content-action URL: the URL-encoded target url, then token, key, device ids, external
 * id, SDK versions, content type and the action code under do. No headers or cookies are sent.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Map;

public class ContentActionRequest extends BaseRequest3 {

    public final String url;
    public final String token;
    public final int action;
    public final String type;

    public ContentActionRequest(String url, String token, String type, int action) {
        this.url = url;
        this.token = token;
        this.type = type;
        this.action = action;
    }

    @Override
    public String getUrl() {
        String url = UrlConfig.getZcAddUrl();
        // Only the target url is encoded; token and type are appended as they are.
        String urlStr = "?url=" + encode(this.url);
        String token = "&token=" + this.token;
        String sign = "&sign=" + SdkParams.getAppKey();

        String uid = "&uid=" + SdkParams.getDeviceImsi();
        String uid2 = "&uid2=" + SdkParams.getDeviceMac();

        String eid = "&eid=" + SdkParams.getExternalId();

        String sdkversion = "&news_sdk_version=" + SdkParams.getNewsSdkVersion();

        String type = "&type=" + this.type;
        // action is an int, so do= carries its decimal value; for example, 2 gives &do=2.
        String action = "&do=" + this.action;

        return url +
                urlStr +
                token +
                sign +
                uid +
                uid2 +
                eid +
                sdkversion +
                "&sdkv=" + "3" +
                type +
                action;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    private String encode(String value) {
        // encode yields null when encoding throws, including for a null value, and string
        // concatenation then writes "null" into the query.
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
