/*
 * Decodes a location reply whose data.enc field is decrypted with RsaCipher into a JSON location
 * for the listener. In debug builds with the proxy flag on, it substitutes a rotating sample
 * location.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class LocationCallback2 implements JsonCallback {

    final LocationListener listener;
    final BaseRequest3 request;

    LocationCallback2(LocationListener listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject object, Object... args) {
        try {
            if (this.listener != null && object != null) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // An empty or missing enc value ends processing with no listener call.
                    String encLoc = data.optString("enc");
                    if (!TextUtils.isEmpty(encLoc)) {
                        encLoc = RsaCipher.decrypt(encLoc, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpAaTgAwYoyCGIsDSG4pnq0qD9+s7+U/alIZXNaf4Msq8lfF0km9Ji5EUseGLENM9VC4Q2RcINZrsPLEKdhwD8U/j5ZJ8CWfBm5lNvUzwGf45bOR9jjU7eTdRNGRozEJLhfNY28m49ctOOZpJysrnzQkq7DfCqjOl6SD6eduMDYwIDAQAB");
                        if (AsyncBase.DEBUG) {
                            Log.d("NEWS_SDK_NETWORK", "location response:" + encLoc);
                        }
                        if (SdkParams.isDebug() && LocationRequester.proxyEnabled) {
                            // The sample is chosen by the current second modulo the sample count;
                            // with four samples, second 10 picks index 2.
                            encLoc = LocationRequester.sampleLocations[(int) ((System.currentTimeMillis() / 1000) % ((long) LocationRequester.sampleLocations.length))];
                        }
                        // A decryption or JSON parse failure is caught below and gives the
                        // listener no call.
                        this.listener.onLocationResult(this.request, new JSONObject(encLoc));
                    }
                } else {
                    // A reply without a data object gives the listener null.
                    this.listener.onLocationResult(this.request, null);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        this.listener.onLocationResult(this.request, null);
    }
}
