/*
 * Chooses between two URLs. A non-empty token is returned as the whole URL. Otherwise a
 * related-content URL is built from the device identifiers, with the url field passed as an
 * encoded parameter. The remaining fields are stored for callers.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class VideoDetailRequest extends BaseRequest3 {
	public final String id;
	public final int count;
	
	public final String channel;
	public final SceneConfig sceneInfo;
	public final int action;

	private final String token;
	private final String url;

	public VideoDetailRequest(String id, SceneConfig sceneInfo, int action, String channel, String url, String token, int count) {
		this.id = id;
		this.sceneInfo = sceneInfo;
		this.action = action;

		this.channel = channel;
		this.url = url;
		this.token = token;
		this.count = count;
	}

	@Override
	public String getUrl() {
		// Both branches overwrite this value, so the url field is never returned directly.
		String url = this.url;
        if (!TextUtils.isEmpty(token)) {
            url = token;
        } else {
            url = UrlConfig.getRelateUrl();
            String wid = "?wid=" + SdkParams.getDeviceImsi();
            String uid2 = "&uid2=" + SdkParams.getDeviceMac();
            String csid = "&csid=" + SdkParams.getDeviceImei();
            String eid = "&eid=" + SdkParams.getExternalId();
            String sign = "&sign=" + SdkParams.getAppKey();
            String newsSdkVersion = "&news_sdk_version=" + SdkParams.getNewsSdkVersion();
            // The url field is percent-encoded and appended after the fixed parameters. A null value sends
            // "url=null".
            String urlParam = "&url=" + Uri.encode(this.url);

            url += wid + uid2 + csid + eid + sign + newsSdkVersion;
            url += "&sdkv=3";
            url += urlParam;
            // Fixed trailing flags, including f=json, come after the encoded url. A url of "a b"
            // appears as "&url=a%20b".
            url += "&refer=list&rel_pos=0&ser=0&a_id=video_detail&b_id=0&f=json";
        }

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
