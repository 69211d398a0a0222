/*
 * Runs after the delay posted by LocationTask.run: it refreshes the beacon manager and, when the
 * latest beacon snapshot is empty but current beacons exist, stores their match count on the saved
 * scan, runs a full locate on that scan and notifies the result, even if null.
 */
package unnamed;

import com.norbelix.mobile.lbs.location.QHLocation;

final class StopScanTask implements Runnable {
    private LocationTask locationTask;
    private BeaconScanResult scanResult;

    StopScanTask(LocationTask locationTask, BeaconScanResult result) {
        this.locationTask = locationTask;
        this.scanResult = result;
    }

    public final void run() {
        BeaconManager
                .getInstance(locationTask.appContext)
                .refresh();

        if (locationTask.getLatestBeacons().isEmpty()
                &&
                !locationTask.getCurrentBeacons().isEmpty()) {
            scanResult.matchCount = BeaconManager
                    .getInstance(locationTask.appContext)
                    .
                            matchCount(locationTask.getCurrentBeacons());
            // locate rescans into this same result object and may change errorCode, which is what
            // a null delivery reports.
            QHLocation l = locationTask.locate(scanResult);

            if (MLog.isEnabled()) {
                MLog.log("ibeacon" +
                        " ---- first" + " param.beacon" + " =====" + " " +
                        scanResult.matchCount);
            }

            locationTask.notifyLocation(l);
        }
    }
}
