/*
 * HTTP callback for the city list request. A successful body goes to the listener as raw text
 * along with the request event; errors are only logged and the listener is not called.
 */
package unnamed;

final class CityListCallback implements HttpCallback {
	final CityResultListener callback;
	final StatsEvent cityItem;

	CityListCallback(CityResultListener callback, StatsEvent cityItem) {
		this.callback = callback;
		this.cityItem = cityItem;
	}

	@Override
	public void onSuccess(String result) {
		if (callback != null) {
			callback.onResult(cityItem, result);
		}
	}

	@Override
	public void onError(Throwable t, int errCode, String errMsg) {
		AdLog.printDebug("LocationRequestManager","requestCityList error, errCode=" + errCode + ",errMsg=" + errMsg);
	}
}
