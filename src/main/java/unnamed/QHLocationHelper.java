/*
 * Runs single location requests through LocationHost, turns each fix into an address and reports
 * to the registered LocationCallbacks. startLocating checks permission, sends the request and
 * posts a 10-second timeout; LocationReceiver stores the fix and asks ReverseGeocodeClient for its
 * address, and RegeocodeCallback stores the address, builds the result, notifies listeners and
 * calls stopLocating. Failures go through notifyFailure, which also stops locating. The last fix
 * also feeds the query and cookie builders, which encrypt the network type and coordinates with
 * AES.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.norbelix.mobile.lbs.geocoder.QHAddress;
import com.norbelix.mobile.lbs.location.QHLocation;

import java.security.Key;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class QHLocationHelper extends LocationHelper {
    QHLocation lastLocation;
    /** Address of the last reverse-geocoded location; set by RegeocodeCallback. */
    QHAddress lastAddress;
    private LocationHost locationManager;
    private LocationOptions locationRequest;
    private LocationListener2 locationListener = new LocationReceiver(this);
    ReverseGeocodeListener geocodeListener = new RegeocodeCallback(this);
    ReverseGeocodeClient geocoder;

    public QHLocationHelper(Context a_context) {
        super(a_context);
        try {
            locationRequest = new LocationOptions();
            geocoder = new ReverseGeocodeClient(a_context);
            locationManager = LocationHost.getInstance(AppContext.context);
            LocationHost.setDebugMode(false);
            ReverseGeocodeClient.setScheme("https");
            LocationHost.setScheme("https");
            locationRequest.setInterval(-1L);
            locationRequest.setMinDistance(10.0f);
            // Coordinates are requested in WGS84, and the query builders later send them unchanged
            // as x and y.
            locationRequest.setCoordSystem("WGS84");
            handler = new Handler(Looper.getMainLooper());
            listeners = new CopyOnWriteArraySet<LocationCallback>();
            geocoder.setListener(geocodeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLocating() {
        try {
            // A request already running is left alone, so repeated calls do not stack requests or
            // timeouts.
            if (isLocating) {
                AppLog.debug("QHLH", "updating, return");
            } else if (!hasLocationPermission()) {
                AppLog.debug("QHLH", "no location permission, return");
                notifyFailure();
            } else if (locationManager == null) {
                AppLog.debug("QHLH", "LocationManager is null, return");
                notifyFailure();
            } else {
                isLocating = true;
                // hasLocated is cleared so the timeout posted below can fire if no result comes
                // within 10000 ms.
                hasLocated = false;
                locationManager.requestLocation(locationRequest, locationListener, null);
                handler.postDelayed(timeoutTask, 10000L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearListeners() {
        try {
            // Besides dropping listeners, this stops updates and nulls the location client and
            // handler, so afterwards startLocating can no longer send a request.
            super.clearListeners();
            if (locationManager != null)
                locationManager.stopUpdates();
            locationManager = null;
            handler.removeCallbacks(timeoutTask);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopLocating() {
        try {
            if (locationManager != null)
                locationManager.removeUpdates(locationListener);
            isLocating = false;
            // Both flags change together: isLocating false allows a new start, and hasLocated true
            // makes any pending timeout a no-op.
            hasLocated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners hear onLocationFailed before locating stops; null entries are skipped.
     */
    final void notifyFailure() {
        if (listeners != null) {
            for (LocationCallback callback : listeners) {
                if (callback != null) {
                    callback.onLocationFailed();
                }
            }
        }
        stopLocating();
    }

    public void requestLocation() {
        startLocating();
    }

    public QHLocation getLastLocation() {
        return lastLocation;
    }

    /** Cookie parameters of the last location; does not start a new request unless asked. */
    public CookieParams getCookieParams(boolean a_startNow) {
        return buildParamMap(a_startNow);
    }

    /** The callback hears the outcome of the next request. */
    public void setCallback(LocationCallback callback) {
        if (callback != null) {
            addListener(callback);
        }
    }

    public void removeCallback(LocationCallback callback) {
        if (callback != null) {
            removeListener(callback);
        }
    }

    /** The location as URL parameters, each piece starting with '&'. */
    public String getLocationQuery(boolean a_startNow) {
        return buildEncryptedParams(a_startNow);
    }

    /** The city code (sqid) as a cookie. */
    public String getCityCode(boolean a_startNow) {
        // A new request only affects later calls; the code returned now comes from SdkParams.
        if (a_startNow) {
            startLocating();
        }
        String code = SdkParams.getCityCode();
        // A null code gives "sqid=;".
        return "sqid=" + (code == null ? "" : code) + ";";
    }

    public LocationResult getResult() {
        return result;
    }

    /**
     * Same value as getResult: the last result built by RegeocodeCallback, or null before any
     * success.
     */
    public LocationResult getLastLocationResult() {
        return result;
    }

    /** The address of the last location found, or null. */
    public QHAddress getLocation() {
        return lastAddress;
    }

    public String buildLocationQuery(boolean a_startNow) {
        return buildEncryptedParams(a_startNow);
    }

    public void stopUpdates() {
        stopLocating();
    }

    public String buildEncryptedParams(boolean a_startNow) {
        // The plaintext is the network type, plus longitude as x and latitude as y when a fix
        // exists; with type T, longitude 116.4 and latitude 39.9 it reads
        // "n=T&x=116.400000&y=39.900000".
        String loc = String.format("n=%s", NetworkUtils.getNetworkType(AppContext.context));
        if (lastLocation != null) {
            loc = loc + String.format("&x=%f&y=%f", lastLocation.getLongitude(), lastLocation.getLatitude());
        }
        // The fix is read before any new request, so a request started here only changes what
        // later calls send.
        if (a_startNow) {
            startLocating();
        }
        String params = "";
        try {
            // getBytes uses the platform default charset, and this byte length is what gets sent
            // as poi_len.
            byte[] input = loc.getBytes();
            Key aesKey = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(),
                    "AES");
            IvParameterSpec iv = new IvParameterSpec("3dc84e75d3f795a6".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, so the plaintext is encrypted with AES in CBC mode
            // with PKCS5 padding.
            cipher.init(1, aesKey, iv);
            byte[] result = cipher.doFinal(input, 0, input.length);
            // poi_len is the plaintext byte count, not the encrypted one: the 28-byte example text
            // pads to 32 bytes of ciphertext before Base64.
            params = "&user_id=" + ScreenUtils.getDeviceId() + "&" + "poi_len=" + input.length + "&" + "poi=" + Base64.encodeToString(result, 8).trim();
        } catch (Exception e) {
            // On any failure the result is an empty string, so callers append nothing.
            e.printStackTrace();
            AppLogger.error("QHLH", e.getMessage());
        }
        return params;
    }

    public CookieParams buildParamMap(boolean a_startNow) {
        CookieParams map = new CookieParams();
        // Same plaintext and encryption as buildEncryptedParams, but the three values go into a
        // CookieParams map.
        String loc = String.format("n=%s", NetworkUtils.getNetworkType(AppContext.context));
        if (lastLocation != null) {
            loc = loc + String.format("&x=%f&y=%f", lastLocation.getLongitude(), lastLocation.getLatitude());
        }
        if (a_startNow) {
            startLocating();
        }
        try {
            byte[] input = loc.getBytes();
            Key aesKey = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(),
                    "AES");
            IvParameterSpec iv = new IvParameterSpec("3dc84e75d3f795a6".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, aesKey, iv);
            byte[] result = cipher.doFinal(input, 0, input.length);
            map.put("user_id", ScreenUtils.getDeviceId());
            map.put("poi_len", input.length + "");
            map.put("poi", Base64.encodeToString(result, 8).trim());
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike buildEncryptedParams, a failure returns null, so callers must check.
            map = null;
        }
        return map;
    }
}
