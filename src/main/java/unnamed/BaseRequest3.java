/*
 * Defines the shared contract for outgoing requests. Each subclass supplies a URL and optional
 * header and cookie maps, and can override the JSON body, which defaults to null. A subclass that
 * wants the shared device and app header set creates a map and passes it to fillCommonParams.
 */
package unnamed;

import android.os.Build;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest3 {
	
	public abstract String getUrl();

	public JSONObject getJsonBody() {
		return null;
	}

	public abstract Map<String, String> getHeaders();
	public abstract Map<String, String> getCookies();

	/**
	 * Writes into the caller's map in place and overwrites any existing keys, so the map must be
	 * non-null. The signature and "rt" each call currentTimeMillis separately, so their times can
	 * differ by a few milliseconds. "wfn" and "wfm" are always sent as empty strings.
	 */
	protected void fillCommonParams(Map<String, String> headers) {
		headers.put("bid", SdkParams.buildSignature(SdkParams.getExternalId(), SdkParams.getPackageName(),
				System.currentTimeMillis()));

		headers.put("uid", SdkParams.getExternalId());
		
		headers.put("wid", SdkParams.getExternalId());

		headers.put("app_n", "示例应用");
		headers.put("app_v", SdkParams.getAppVersion());
		headers.put("pke_n", SdkParams.getPackageName());
		headers.put("plugin_v", SdkParams.getPluginVersionCode());

		headers.put("sdkv", "3");
		headers.put("os_t", "2");
		headers.put("os_v", Build.VERSION.SDK);
		headers.put("brand", Build.BRAND);
		headers.put("model", Build.MODEL);

		headers.put("dev_t", "2");

		headers.put("carrier_id", "" + SdkParams.getSdkId());

		headers.put("ua", SdkParams.getEncodedUserAgent());
		headers.put("net", NetworkUtils3.getNetworkType(SdkParams.getContext()));	

		headers.put("wfn", "");
		headers.put("wfm", "");
		headers.put("rt", "" + System.currentTimeMillis());
	}
}
