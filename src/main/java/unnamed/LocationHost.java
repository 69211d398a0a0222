package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Locates the device with the platform's location providers (network first, then GPS) and
 * hands QHLocation results to its listeners.
 */
public class LocationHost {
    /** No provider is on, or the app may not use them. */
    public static final int ERROR_NO_PROVIDER = 1;

    private static LocationHost instance;
    static boolean debugMode;
    static String scheme = "http";

    private final LocationManager manager;
    private final Map<LocationListener2, android.location.LocationListener> active =
            new HashMap<LocationListener2, android.location.LocationListener>();

    private LocationHost(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHost getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHost(context.getApplicationContext());
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Scheme of the location service's requests ("http" or "https"). */
    public static void setScheme(String value) {
        scheme = value;
    }

    /**
     * Starts locating for the listener; looper null means the main thread. With a negative
     * interval the listener gets one location and is then removed.
     */
    public synchronized void requestLocation(final LocationOptions options, final LocationListener2 listener,
                                             Looper looper) {
        removeUpdates(listener);
        String provider = pickProvider();
        if (manager == null || provider == null) {
            listener.onLocationError(ERROR_NO_PROVIDER);
            return;
        }
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (options.getInterval() < 0) {
                    removeUpdates(listener);
                }
                listener.onReceiveLocation(toQHLocation(location));
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
                listener.onLocationError(name, status, extras);
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }
        };
        try {
            active.put(listener, platformListener);
            manager.requestLocationUpdates(provider, Math.max(options.getInterval(), 0L),
                    options.getMinDistance(), platformListener,
                    looper != null ? looper : Looper.getMainLooper());
        } catch (SecurityException e) {
            active.remove(listener);
            listener.onLocationError(ERROR_NO_PROVIDER);
        }
    }

    private String pickProvider() {
        if (manager == null) {
            return null;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    static QHLocation toQHLocation(Location location) {
        QHLocation result = new QHLocation(location.getProvider());
        result.set(location);
        return result;
    }

    public synchronized void removeUpdates(LocationListener2 listener) {
        android.location.LocationListener platformListener = active.remove(listener);
        if (platformListener != null && manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    /** Stops every pending request. */
    public synchronized void stopUpdates() {
        if (manager != null) {
            for (android.location.LocationListener platformListener : active.values()) {
                manager.removeUpdates(platformListener);
            }
        }
        active.clear();
    }
}
