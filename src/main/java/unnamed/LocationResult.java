/*
 * Pairs a location fix with its reverse-geocoded address; RegeocodeCallback builds one for each
 * successful lookup.
 */
package unnamed;

import com.norbelix.mobile.lbs.geocoder.QHAddress;
import com.norbelix.mobile.lbs.location.QHLocation;

public class LocationResult {
    private QHAddress address;
    private QHLocation location;

    public LocationResult(QHLocation a_loc, QHAddress a_addr) {
        address = a_addr;
        location = a_loc;
    }

    public QHLocation getLocation() {
        return location;
    }

    public String getAddress() {
        // Returns the formatted text of the address given to the constructor.
        return address.getFormatedAddress();
    }
}
