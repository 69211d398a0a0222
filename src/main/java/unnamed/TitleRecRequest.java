/*
 * Builds and sends the title recommendation request once the title host set is available. A
 * request is sent only for a host matching a suffix in that set, with a non-empty query (the page
 * title) and a non-empty key. Every other path ends in onFailure on the caller's handler, with the
 * page URL.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

final class TitleRecRequest extends CallbackBase {
    final String host;
    final String query;
    final String url;
    final JsonResponseHandler callback;

    TitleRecRequest(String pHost, String pQuery, String pUrl, JsonResponseHandler callback) {
        this.host = pHost;
        this.query = pQuery;
        this.url = pUrl;
        this.callback = callback;
    }

    @Override
    protected void handleFailure(Object key, String error) {
        notifyFailure((String) key, error);
    }

    @Override
    protected void start(String key, String path) {
        HashSet<String> titleHost = (HashSet<String>)getValue();
        if(HostFilter.matchesSuffix(host, titleHost)){
            if (!TextUtils.isEmpty(query) &&!TextUtils.isEmpty(key)){
                // The body carries the page title as query, the page URL, a result count of 7, an
                // empty title and guid, and the screen wid.
                JSONObject aes = new JSONObject();
                try {
                    aes.put("query", query);
                    aes.put("url", url);
                    aes.put("res_num", 7);
                    aes.put("title", "");
                    aes.put("wid", ScreenUtils.getWid());
                    aes.put("guid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Http body post
                String AESPostBody = AesBase64Codec.encryptToUrlSafeBase64(aes.toString().getBytes());
                // The JSON text is encrypted and encoded as URL-safe Base64; an empty result
                // aborts the request.
                if(TextUtils.isEmpty(AESPostBody)){
                    notifyFailure("", "AESPostBody is empty!");
                } else {
                    String requestUrl = "http://recommend.example/title_rec/";
                    RequestBuilder builder = new RequestBuilder()
                            .post()
                            .url(requestUrl)
                            .body(AESPostBody)
                            .callback(new TitleRecCallback(this));
                    // The response goes to TitleRecCallback, which reports through this object's
                    // callback and url.
                    CacheRequestHelper.getAsync(builder.build());
                }

            } else {
                notifyFailure("", "title or url is empty!");
            }
        } else {
            notifyFailure("", "host not in blacklist!");
        }
    }

    protected void notifyFailure(String key, String error) {
        callback.onFailure(url, error);
    }
}
