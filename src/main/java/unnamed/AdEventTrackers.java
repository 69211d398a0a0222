/*
 * Holds the tracker request lists of one ad, one array per event kind, and writes them back to
 * JSON. AdInfo4 fills the arrays while parsing, and AdEventTracker reads them when an event fires.
 * A null array means there are no trackers for that event. toJson emits one key per non-null,
 * non-empty array, each holding the trackers' own JSON.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventTrackers {

    /**
     * Impression trackers, read when AdEventTracker handles PV, which reset also sends.
     */
    public TrackerRequest[] pvTrackers;
    /**
     * Sent for CLICK, which AdEventTracker also sends from show.
     */
    public TrackerRequest[] clickTrackers;
    public TrackerRequest[] showSlideTrackers;

    /**
     * Sent for the DOWNLOAD event type.
     */
    public TrackerRequest[] downloadTrackers;
    public TrackerRequest[] installTrackers;
    /**
     * Error trackers. A failure of any other tracker also sends these, at most once per failing
     * tracker.
     */
    public TrackerRequest[] errorTrackers;
    public TrackerRequest[] closeTrackers;
    public TrackerRequest[] openTrackers;

    public TrackerRequest[] beginDownloadTrackers;
    public TrackerRequest[] activeTrackers;
    public TrackerRequest[] pauseTrackers;
    public TrackerRequest[] cancelTrackers;
    public TrackerRequest[] downloadFailedTrackers;

    public TrackerRequest[] continueTrackers;
    public TrackerRequest[] updateTrackers;
    public TrackerRequest[] installCompleteTrackers;
    public TrackerRequest[] downloadingTrackers;
    public TrackerRequest[] installIngTrackers;
    public TrackerRequest[] installFailedTrackers;

    //video
    public TrackerRequest[] videoStartTrackers;
    /**
     * Like videoStartTrackers, each video list is chosen by its matching VIDEO_ event type in
     * AdEventTracker.
     */
    public TrackerRequest[] videoPauseTrackers;
    public TrackerRequest[] videoContinueTrackers;
    public TrackerRequest[] videoExitTrackers;
    public TrackerRequest[] videoCompleteTrackers;


    /**
     * Builds a fresh object whose keys are snake_case event names such as pv, begin_download or
     * video_complete. Any exception is swallowed, and the object built up to that point is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            if (pvTrackers != null) {
                putTrackers(json, "pv", pvTrackers);
            }
            if (clickTrackers != null) {
                putTrackers(json, "click", clickTrackers);
            }
            if (downloadTrackers != null) {
                putTrackers(json, "download", downloadTrackers);
            }
            if (installTrackers != null) {
                putTrackers(json, "install", installTrackers);
            }
            if (errorTrackers != null) {
                putTrackers(json, "error", errorTrackers);
            }
            if (closeTrackers != null) {
                putTrackers(json, "close", closeTrackers);
            }
            if (openTrackers != null) {
                putTrackers(json, "open", openTrackers);
            }
            if (beginDownloadTrackers != null) {
                putTrackers(json, "begin_download", beginDownloadTrackers);
            }
            if (activeTrackers != null) {
                putTrackers(json, "active", activeTrackers);
            }
            if (showSlideTrackers != null) {
                putTrackers(json, "show_slide", showSlideTrackers);
            }
            if (pauseTrackers != null) {
                putTrackers(json, "pause", pauseTrackers);
            }
            if (cancelTrackers != null) {
                putTrackers(json, "cancel", cancelTrackers);
            }
            if (downloadFailedTrackers != null) {
                putTrackers(json, "download_failed", downloadFailedTrackers);
            }
            if (continueTrackers != null) {
                putTrackers(json, "continue", continueTrackers);
            }
            if (updateTrackers != null) {
                putTrackers(json, "update", updateTrackers);
            }
            if (installCompleteTrackers != null) {
                putTrackers(json, "install_complete", installCompleteTrackers);
            }
            if (downloadingTrackers != null) {
                putTrackers(json, "downloading", downloadingTrackers);
            }
            if (installIngTrackers != null) {
                putTrackers(json, "install_ing", installIngTrackers);
            }
            if (installFailedTrackers != null) {
                putTrackers(json, "install_failed", installFailedTrackers);
            }
            // video
            if (videoStartTrackers != null) {
                putTrackers(json, "video_start", videoStartTrackers);
            }
            if (videoPauseTrackers != null) {
                putTrackers(json, "video_pause", videoPauseTrackers);
            }
            if (videoContinueTrackers != null) {
                putTrackers(json, "video_continue", videoContinueTrackers);
            }
            if (videoExitTrackers != null) {
                putTrackers(json, "video_exit", videoExitTrackers);
            }
            if (videoCompleteTrackers != null) {
                putTrackers(json, "video_complete", videoCompleteTrackers);
            }
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Adds field as a JSON array of the trackers' toJson output. It does nothing for a null
     * object, an empty field name or an empty array, so an empty tracker list never shows up as a
     * key. The array is handed to JsonUtils3 first and filled afterwards, so entries go into that
     * same array object. Any exception ends the loop silently and keeps what was added before it.
     */
    private void putTrackers(JSONObject json, String field, TrackerRequest[] trackers) {
        if (json != null
                && !TextUtils.isEmpty(field)
                && trackers != null && trackers.length != 0) {
            try {
                JSONArray array = new JSONArray();
                JsonUtils3.putJsonArray(json, field, array);
                for (final TrackerRequest tracker : trackers) {
                    // Entries whose toJson returns null are left out, so the output can be shorter
                    // than the array.
                    if (tracker.toJson() != null) {
                        JsonUtils3.addJsonObject(array, tracker.toJson());
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
