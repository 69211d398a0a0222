/*
 * Sends the tracking requests for a video ad's events. For click, begin-download, download,
 * install-complete and video-complete events it takes the matching tracker list from the ad,
 * leaves out the GDT-source entries and sends the rest. The three download-related events also add
 * one action URL built from the ad's GDT begin-download tracker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClickActionHandler extends AdEventTracker {
    public ClickActionHandler(VideoAd videoAd) {
        super(videoAd);
    }

    /**
     * Showing counts as a click: ImageAdView calls show() on the controller right before it opens
     * a non-app ad's click URL.
     */
    @Override
    public void show() {
        handleEvent(AdEventType.CLICK);
    }

    @Override
    public void handleEvent(AdEventType eventType) {
        if (eventType == null) {
            return;
        }
        // The item is used only when it is a VideoAd; any other item, or a VideoAd without events,
        // makes the call do nothing, not even the parent's handling.
        VideoAd videoAd = null;
        if (this.item != null && (this.item instanceof VideoAd)) {
            videoAd = (VideoAd) this.item;
        }
        if (videoAd != null && videoAd.events != null) {
            // The GDT-source click tracker is skipped here because VideoAd.buildClickUrl uses it
            // as the template for the click request itself.
            if (eventType == AdEventType.CLICK && videoAd.events.clickTrackers != null && videoAd.events.clickTrackers.length > 0) {
                List<TrackerRequest> newUrl = new ArrayList<>();
                for (TrackerRequest trackerRequest : videoAd.events.clickTrackers) {
                    if (!trackerRequest.isGdtSource()) {
                        newUrl.add(trackerRequest);
                    }
                }
                sendTrackers(newUrl.toArray(new TrackerRequest[0]), false);
            } else if (eventType == AdEventType.BEGIN_DOWNLOAD && videoAd.events.beginDownloadTrackers != null && videoAd.events.beginDownloadTrackers.length > 0) {
                List<TrackerRequest> newUrl2 = new ArrayList<>();
                for (TrackerRequest trackerRequest2 : videoAd.events.beginDownloadTrackers) {
                    if (!trackerRequest2.isGdtSource()) {
                        newUrl2.add(trackerRequest2);
                    }
                }
                // Action id 5 is the same value as VideoAd.clickActionId; buildActionUrl fills it
                // and the click id into a copy of the GDT begin-download tracker.
                newUrl2.add(videoAd.buildActionUrl(5));
                sendTrackers(newUrl2.toArray(new TrackerRequest[0]), false);
            } else if (eventType == AdEventType.DOWNLOAD && videoAd.events.downloadTrackers != null && videoAd.events.downloadTrackers.length > 0) {
                List<TrackerRequest> newUrl3 = new ArrayList<>();
                for (TrackerRequest trackerRequest3 : videoAd.events.downloadTrackers) {
                    if (!trackerRequest3.isGdtSource()) {
                        newUrl3.add(trackerRequest3);
                    }
                }
                // Same step with action id 6, the value of VideoAd.downloadActionId.
                newUrl3.add(videoAd.buildActionUrl(6));
                sendTrackers(newUrl3.toArray(new TrackerRequest[0]), false);
            } else if (eventType == AdEventType.INSTALL_COMPLETE && videoAd.events.installTrackers != null && videoAd.events.installTrackers.length > 0) {
                List<TrackerRequest> newUrl4 = new ArrayList<>();
                for (TrackerRequest trackerRequest4 : videoAd.events.installTrackers) {
                    if (!trackerRequest4.isGdtSource()) {
                        newUrl4.add(trackerRequest4);
                    }
                }
                // Same step with action id 7, the value of VideoAd.installActionId.
                newUrl4.add(videoAd.buildActionUrl(7));
                sendTrackers(newUrl4.toArray(new TrackerRequest[0]), false);
            } else if (eventType == AdEventType.VIDEO_COMPLETE && videoAd.events.videoCompleteTrackers != null && videoAd.events.videoCompleteTrackers.length > 0) {
                List<TrackerRequest> newUrl5 = new ArrayList<>();
                for (TrackerRequest trackerRequest5 : videoAd.events.videoCompleteTrackers) {
                    if (!trackerRequest5.isGdtSource()) {
                        newUrl5.add(trackerRequest5);
                    }
                }
                sendTrackers(newUrl5.toArray(new TrackerRequest[0]), false);
            } else {
                // Any other event type, or one of the five above whose tracker list is null or
                // empty, goes to the parent tracker.
                super.handleEvent(eventType);
            }
        }
    }
}
