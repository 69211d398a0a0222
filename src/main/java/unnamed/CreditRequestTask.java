/*
 * Handles one credit lookup for a host and forwards each result unchanged to the wrapped
 * JsonResponseHandler. applyOptions builds the HTTP request from the extracted host. When no host
 * can be extracted, it reports an error at once with an empty url and returns null, so no request
 * is built.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;

final class CreditRequestTask extends JsonResponseHandler<CreditModel> {
	final String host;
    final JsonResponseHandler callback;
    
    CreditRequestTask(String host, JsonResponseHandler callback) {
		this.host = host;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String url, CreditModel result) {
        callback.notifySuccess(url, result);
    }

    @Override
    protected void onError(String url, String errorInfo) {
        callback.notifyError(url, errorInfo);
    }

	@Override
	public ImageRequest applyOptions(ImageRequest msg) {
		ImageRequest httpRequest = null;
		String webhost = UrlHelper.getHostFromUri(host);
		if (TextUtils.isEmpty(webhost)) {
			callback.notifyError("", "get host failed");
		} else {
			// The query carries the extracted host plus a key that Md5Utils computes over the host
			// followed by a fixed suffix.
			String url = "http://webid.example/webid_api.php?host=" + webhost+"&key=" + Md5Utils.md5Utf8Lower(webhost + "YOUR_API_SALT");
			httpRequest = msg.createBuilder(HttpRequestBuilder.class).setUrl(url).setCallback(this).build();
		}
		return httpRequest;
	}
}
