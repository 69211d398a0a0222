/*
 * Delivers one result to the task's listener on the handler thread: a location goes to
 * onReceiveLocation, null goes to onLocationError with errorCode as read at run time, not at
 * posting.
 */
package unnamed;

import com.norbelix.mobile.lbs.location.QHLocation;

final class NotifyLocationTask implements Runnable {
    private LocationTask locationTask;
    private QHLocation location;

    NotifyLocationTask(LocationTask locationTask, QHLocation location) {
        this.locationTask = locationTask;
        this.location = location;
    }

    public void run() {
        try {
            if (location != null) {
                locationTask.listener.onReceiveLocation(location);
            } else {
                locationTask.listener.onLocationError(locationTask.errorCode);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
