/*
 * Receives raw location fixes for QHLocationHelper: a fix is stored on the helper and sent for
 * reverse geocoding, whose answer arrives in RegeocodeCallback, while a null fix or a numeric
 * error ends the request as a failure. Exceptions are printed rather than passed on.
 */
package unnamed;

import android.os.Bundle;

import com.norbelix.mobile.lbs.location.QHLocation;

public class LocationReceiver implements LocationListener2{
    final QHLocationHelper helper;
    public LocationReceiver(QHLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(QHLocation location) {
        try {
            AppLog.debug("QHLH", " onReceiveLocation, location=" + location);
            if (location == null) {
                helper.notifyFailure();
            } else {
                helper.lastLocation = location;
                GeoCoordinate c = new GeoCoordinate().setLocation(
                        location.getLatitude(), location.getLongitude());
                helper.geocoder.reverseGeocodeAsync(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationError(String s, int i, Bundle b) {
        // This overload only logs; it does not end the request, so the timeout still decides.
        AppLog.debug("QHLH", " onLocationError, s=" + s + "i=" + i);
    }

    @Override
    public void onLocationError(int errorCode) {
        try {
            AppLog.debug("QHLH", " onLocationError, i=" + errorCode);
            helper.notifyFailure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
