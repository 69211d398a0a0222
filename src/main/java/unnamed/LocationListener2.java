package unnamed;

import android.os.Bundle;

import com.norbelix.mobile.lbs.location.QHLocation;

/**
 * Receives what LocationHost finds: a location, a provider's status change, or an error code.
 */
public interface LocationListener2 {
    void onReceiveLocation(QHLocation location);

    /** A provider's status changed (see android.location.LocationProvider). */
    void onLocationError(String provider, int status, Bundle extras);

    void onLocationError(int errorCode);
}
