/*
 * Turns ad lifecycle events into HTTP tracker calls. Each event type is mapped to the matching
 * tracker array on the item's AdEventTrackers, and every usable entry is sent through HttpClient.
 * Failure callbacks call back into trackEvent with ERROR, so a failed tracker can make the error
 * trackers fire. The reportError flag passed along keeps failures of the error trackers themselves
 * from repeating that.
 */
package unnamed;

import android.text.TextUtils;

public class AdEventTracker extends AdStateController {

    public AdEventTracker(AdInfo4 adItem) {
        super(adItem);
    }


    /**
     * Maps the show step to the CLICK tracker list.
     */
    @Override
    public void show() {
        trackEvent(AdEventType.CLICK);
    }

    /**
     * Maps reset to the PV tracker list.
     */
    @Override
    public void reset() {
        trackEvent(AdEventType.PV);
    }

    @Override
    public void handleEvent(AdEventType adEventType) {
        trackEvent(adEventType);
    }

    /**
     * Picks the tracker array for the event and sends it. Nothing happens when the event is null,
     * when the item is not an AdInfo4, or when it has no events. A type with no branch here leaves
     * trackers null, which sendTrackers ignores. Only ERROR sets reportError. For example, a
     * failed click tracker triggers errorTrackers, but a failed error tracker triggers nothing
     * further.
     */
    final void trackEvent(AdEventType eventType) {
        if (eventType == null) {
            return;
        }
        final AdInfo4 adItem = item != null && item instanceof AdInfo4 ? (AdInfo4) item : null;
        if (adItem == null || adItem.events == null) {
            return;
        }
        TrackerRequest[] trackers = null;
        boolean reportError = false;
        // impression
        if (eventType == AdEventType.PV) {
            trackers = adItem.events.pvTrackers;
        } else if (eventType == AdEventType.CLICK) {
            // click
            trackers = adItem.events.clickTrackers;
        } else if (eventType == AdEventType.DOWNLOAD) {
            trackers = adItem.events.downloadTrackers;
        } else if (eventType == AdEventType.BEGIN_DOWNLOAD) {
            // begin download
            trackers = adItem.events.beginDownloadTrackers;
        } else if (eventType == AdEventType.DOWNLOAD_FAILED) {
            trackers = adItem.events.downloadFailedTrackers;
        } else if (eventType == AdEventType.INSTALL_COMPLETE) {
            // install complete
            trackers = adItem.events.installCompleteTrackers;
        } else if (eventType == AdEventType.ERROR) {
            // error
            reportError = true;
            trackers = adItem.events.errorTrackers;
        } else if (eventType == AdEventType.CLOSE) {
            // close
            trackers = adItem.events.closeTrackers;
        } else if (eventType == AdEventType.OPEN) {
            // open
            trackers = adItem.events.openTrackers;
        } else if (eventType == AdEventType.ACTIVE) {
            trackers = adItem.events.activeTrackers;
        } else if (eventType == AdEventType.SHOW_SLIDE) {
            trackers = adItem.events.showSlideTrackers;
        } else if (eventType == AdEventType.INSTALL) {
            trackers = adItem.events.installTrackers;
        } else if (eventType == AdEventType.PAUSE) {
            trackers = adItem.events.pauseTrackers;
        } else if (eventType == AdEventType.CANCEL) {
            trackers = adItem.events.cancelTrackers;
        } else if (eventType == AdEventType.CONTINUE) {
            trackers = adItem.events.continueTrackers;
        } else if (eventType == AdEventType.DOWNLOADING) {
            trackers = adItem.events.downloadingTrackers;
        } else if (eventType == AdEventType.INSTALL_ING) {
            trackers = adItem.events.installIngTrackers;
        } else if (eventType == AdEventType.INSTALL_FAILED) {
            trackers = adItem.events.installFailedTrackers;
        } else if (eventType == AdEventType.VIDEO_START) {
            trackers = adItem.events.videoStartTrackers;
        } else if (eventType == AdEventType.VIDEO_PAUSE) {
            trackers = adItem.events.videoPauseTrackers;
        } else if (eventType == AdEventType.VIDEO_CONTINUE) {
            trackers = adItem.events.videoContinueTrackers;
        } else if (eventType == AdEventType.VIDEO_EXIT) {
            trackers = adItem.events.videoExitTrackers;
        } else if (eventType == AdEventType.VIDEO_COMPLETE) {
            trackers = adItem.events.videoCompleteTrackers;
        }
        sendTrackers(trackers, reportError);
    }

    /**
     * Hands each tracker to HttpClient with its own callback. Events are dropped, not retried,
     * when there is no context or no network.
     */
    protected void sendTrackers(TrackerRequest[] trackers, boolean reportError) {
        if (trackers == null || trackers.length <= 0) {
            return;
        }
        if (AppContextHolder.getContext() == null || !NetworkUtil2.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        for (final TrackerRequest event : trackers) {
            // The method matches case-insensitively, so GET and get both work. An entry with
            // another method, an empty URL, or a POST without a body is skipped.
            if ("get".equalsIgnoreCase(event.method) && !TextUtils.isEmpty(event.url)) {
                HttpClient.getInstance().get(event.url, new GetTrackerCallback(this, event, reportError), false);
            } else if ("post".equalsIgnoreCase(event.method) && !TextUtils.isEmpty(event.url) && event.body != null) {
                // The body goes out as its JSON string. The callback gets the same tracker object
                // so it can set that tracker's sent flag.
                HttpClient.getInstance().post(event.url, event.body.toString(), new PostTrackerCallback(this, event, reportError), false);
            }
        }
    }

}
