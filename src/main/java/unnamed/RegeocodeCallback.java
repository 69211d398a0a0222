/*
 * Finishes a location request once reverse geocoding answers: a success stores the address, pairs
 * it with the last fix into the helper's result, tells each listener and stops locating; any other
 * answer goes to notifyFailure.
 */
package unnamed;

import com.norbelix.mobile.lbs.geocoder.QHAddress;
import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

class RegeocodeCallback implements ReverseGeocodeListener {
    final QHLocationHelper helper;
    RegeocodeCallback(QHLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(RegeocodeResult a_result, String a_tag) {
        AppLog.debug("QHLH", "onRegeoCodeResult===>" + a_result);
        // Success needs code 0 and a non-null address; a zero code with no address still counts as
        // a failure.
        if (a_result.code == 0 && a_result.getAddress() != null) {
            QHAddress address = a_result.getAddress();
            AppLog.debug("QHLH", " onReceiveLocation, qhAddress=" + address);
            helper.lastAddress = address;
            helper.result = new LocationResult(helper.lastLocation, address);
            for (LocationCallback l : helper.listeners) {
                l.onLocationFound(helper.result);
            }
            helper.stopLocating();
        } else {
            helper.notifyFailure();
        }
    }
}
