/*
 * Callback for a POST tracker request. It logs the URL, the result and the request body, and on
 * failure triggers the owner's ERROR trackers.
 */
package unnamed;

class PostTrackerCallback implements HttpCallback {

    final AdEventTracker owner;
    final TrackerRequest event;
    final boolean reportError;

    PostTrackerCallback(AdEventTracker owner, TrackerRequest event, boolean reportError) {
        this.owner = owner;
        this.event = event;
        this.reportError = reportError;
    }

    @Override
    public void onSuccess(String content) {
        // event.body is non-null here because sendTrackers only posts trackers that have a body.
        AdLog.printError("alpha", "method: post url: " + event.url + " content: " + content + " ; " + event.body.toString());
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String errorMsg) {
        AdLog.printError("alpha", "method: post url: " + event.url + " error: " + errorMsg + " ; " + event.body.toString());
        // Same once-per-tracker guard as the GET callback. sent is set only after the ERROR event
        // is reported.
        if (!reportError && !event.sent && !event.isGdtSource()) {
            owner.trackEvent(AdEventType.ERROR);
            event.sent = true;
        }
    }
}
