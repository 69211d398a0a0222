/*
 * Callback for a GET tracker request. It logs the outcome and, on failure, asks the owning tracker
 * to report an ERROR event.
 */
package unnamed;

class GetTrackerCallback implements HttpCallback {

    final AdEventTracker owner;
    final TrackerRequest event;
    final boolean reportError;

    GetTrackerCallback(AdEventTracker owner, TrackerRequest event, boolean reportError) {
        this.owner = owner;
        this.event = event;
        this.reportError = reportError;
    }

    @Override
    public void onSuccess(String content) {
        AdLog.printError("alpha", "method: get url: " + event.url + " content: " + content);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String errorMsg) {
        AdLog.printError("alpha", "method: get url: " + event.url + " error: " + errorMsg);
        // Sends ERROR at most once per tracker. It never does so for error trackers themselves,
        // flagged by reportError, or for trackers on the gdt channel.
        if (!reportError && !event.sent && !event.isGdtSource()) {
            owner.trackEvent(AdEventType.ERROR);
            event.sent = true;
        }
    }
}
