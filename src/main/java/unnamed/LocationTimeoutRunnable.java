/*
 * Timeout for a location request: if no result has ended it yet, tells every listener the search
 * stopped and stops locating.
 */
package unnamed;

class LocationTimeoutRunnable implements Runnable {
    final LocationHelper helper;
    LocationTimeoutRunnable(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // In QHLocationHelper, stopLocating sets hasLocated after both success and failure, so a
        // timeout left over from a finished request does nothing.
        if(!helper.hasLocated) {
            for(LocationCallback l : helper.listeners)
                l.onLocationStopped();
            AppLog.debug("LocHelper", "location time out");
            helper.stopLocating();
        }
    }
}
