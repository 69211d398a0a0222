/*
 * HTTP callback for the request built from StatsFactory event 1. It reads data.enc from the JSON
 * body, decrypts it with RsaCipher and a fixed key string, and passes the plaintext to the
 * listener.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

final class LocationCallback3 implements HttpCallback {
	final CityResultListener callback;
	final StatsEvent cityItem;

	LocationCallback3(CityResultListener callback, StatsEvent cityItem) {
		this.callback = callback;
		this.cityItem = cityItem;
	}

	@Override
	public void onSuccess(String result) {
		// Any exception while parsing or decrypting is swallowed, and the listener is not called.
		try {
			if (callback != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject data = obj.optJSONObject("data");
				// With no data object the listener receives null; with a data object whose enc is
				// empty, the listener receives nothing.
				if (data != null) {
					String location = data.optString("enc");
					if (!TextUtils.isEmpty(location)) {
						String decodedLocation = RsaCipher
								.decrypt(
										location,
										"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpAaTgAwYoyCGIsDSG4pnq0qD9+s7+U/alIZXNaf4Msq8lfF0km9Ji5EUseGLENM9VC4Q2RcINZrsPLEKdhwD8U/j5ZJ8CWfBm5lNvUzwGf45bOR9jjU7eTdRNGRozEJLhfNY28m49ctOOZpJysrnzQkq7DfCqjOl6SD6eduMDYwIDAQAB");
						AdLog.printError("LocationRequestManager",
								"location response:" + decodedLocation);

						callback.onResult(cityItem, decodedLocation);
					}
				} else {
					callback.onResult(cityItem, null);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Errors are only logged; the listener is not called.
	 */
	@Override
	public void onError(Throwable t, int errCode, String errMsg) {
		AdLog.printDebug("LocationRequestManager","requestLocation error, errCode=" + errCode + ",errMsg=" + errMsg);
	}
}
