/*
 * Builds a short-link request URL for one long url, adding device and SDK parameters, the encoded
 * url and a time-based MD5 token.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ShortUrlRequest extends BaseRequest3 {

    public final String url;

    public ShortUrlRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getShortUrl());
        sb.append("?uid=" + SdkParams.getDeviceImsi());
        sb.append("&uid2=" + SdkParams.getDeviceMac());
        sb.append("&eid=" + SdkParams.getExternalId());
        sb.append("&sign=" + SdkParams.getAppKey());
        sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
        sb.append("&sdkv=" + "3");
        try {
            // If UTF-8 encoding is rejected, the url parameter is left out entirely.
            sb.append("&url=" + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // t is whole seconds; for example, 1234567 ms gives "1234". The token hashes a fixed
            // prefix, t and the raw url, and is sent URL-encoded as t|hash.
            String t = System.currentTimeMillis() / 1000 + "";
            String token = Md5Utils2.md5("YOUR_SHORTURL_TOKEN_SALT" + t + url);
            sb.append("&token=" + URLEncoder.encode(t + "|" + token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        sb.append("&f=json");
        return sb.toString();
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
