/*
 * Ad data for a video ad whose tracking URLs come from tracker lists in its events. Its controller
 * is a ClickActionHandler created on first use. buildClickUrl, buildActionUrl and buildVideoUrl
 * each take the first GDT-source tracker from the click, begin-download or video-complete list and
 * fill in its placeholders. recordProgress builds a video report from the playback fields and
 * sends it, and VideoReportCallback logs the result.
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;

public class VideoAd extends AdInfo4 {
    static final String TAG = VideoAd.class.getSimpleName();
    /**
     * Start of the played segment, sent as the begin time in recordProgress.
     */
    public int position;
    public final int clickActionId = 5;
    public final int downloadActionId = 6;
    public final int installActionId = 7;
    public boolean autoMuted;
    public boolean pendingStart;
    public int status;
    public ActionType lastStatus;

    @Override
    public AdStateController getController() {
        // One controller per ad, created on first use and reused afterwards.
        if (this.controller == null) {
            this.controller = new ClickActionHandler(this);
        }
        return this.controller;
    }

    public VideoAd() {
        super(9);
        // Starts true, so the first progress report uses type 1.
        this.pendingStart = true;
    }

    @Override
    public String[] getScreenshots() {
        if (this.content == null || this.content.type == null) {
            return null;
        }
        // For content type "10004", the single media image is the only screenshot; other types use
        // the parent's list.
        if (this.content.type.equalsIgnoreCase("10004") && this.content.media != null && this.content.media.imageUrl != null) {
            String[] imgArr = {this.content.media.imageUrl};
            return imgArr;
        }
        return super.getScreenshots();
    }

    public String buildClickUrl(int reqWidth, int reqHeight, int width, int height, Point point, Point upPoint) {
        for (TrackerRequest request : this.events.clickTrackers) {
            if (request.isGdtSource() && !TextUtils.isEmpty(request.url)) {
                // Null touch points become 0; for example, a down point of (120, 300) fills
                // __DOWN_X__ with 120 and __DOWN_Y__ with 300.
                return request.url.replace("__REQ_WIDTH__", reqWidth + "").replace("__REQ_HEIGHT__", reqHeight + "").replace("__WIDTH__", width + "").replace("__HEIGHT__", height + "").replace("__DOWN_X__", (point != null ? point.x : 0) + "").replace("__DOWN_Y__", (point != null ? point.y : 0) + "").replace("__UP_X__", (upPoint != null ? upPoint.x : 0) + "").replace("__UP_Y__", (upPoint != null ? upPoint.y : 0) + "");
            }
        }
        // Empty when no GDT click tracker has a non-empty URL.
        return "";
    }

    public TrackerRequest buildActionUrl(int actionId) {
        TrackerRequest request = null;
        for (TrackerRequest trackerRequest : this.events.beginDownloadTrackers) {
            if (trackerRequest.isGdtSource()) {
                // Works on a copy, so the shared begin-download template keeps its placeholders
                // for later action ids; with no GDT tracker, the method returns null.
                request = trackerRequest.copy();
                request.url = request.url.replace("__ACTION_ID__", actionId + "");
                request.url = request.url.replace("__CLICK_ID__", this.clickId);
                return request;
            }
        }
        return request;
    }

    public String buildVideoUrl(int videoTime, int beginTime, int endTime, boolean playFirstFrame, boolean playLastFrame, int scene, int type, int behavior, int status) {
        for (TrackerRequest trackerRequest : this.events.videoCompleteTrackers) {
            if (trackerRequest.isGdtSource() && !TextUtils.isEmpty(trackerRequest.url)) {
                // Booleans become "1" or "0"; with no matching tracker the method returns an empty
                // string.
                return trackerRequest.url.replace("__VIDEO_TIME__", videoTime + "").replace("__BEGIN_TIME__", beginTime + "").replace("__END_TIME__", endTime + "").replace("__PLAY_FIRST_FRAME__", playFirstFrame ? "1" : "0").replace("__PLAY_LAST_FRAME__", playLastFrame ? "1" : "0").replace("__SCENE__", scene + "").replace("__TYPE__", type + "").replace("__BEHAVIOR__", behavior + "").replace("__STATUS__", status + "");
            }
        }
        return "";
    }

    public void recordProgress(int currentTime, boolean fullScreen) {
        // scene is 4 in full screen, else 1. type is 1 on first play, 2 on continue and 3
        // otherwise. behavior is 1 for autoplay, else 2. Example: a non-full-screen, auto-played,
        // continued video at 30 of 60 gives scene 1, type 2, behavior 1 and last frame 0.
        String videoUrl = buildVideoUrl(this.duration, this.position, currentTime, this.lastStatus == ActionType.VIDEO_START, currentTime == this.duration, fullScreen ? 4 : 1, this.pendingStart ? 1 : this.lastStatus == ActionType.VIDEO_CONTINUE ? 2 : 3, this.autoMuted ? 1 : 2, this.status);
        HttpClient httpClient = HttpClient.getInstance();
        HttpCallback callback = new VideoReportCallback(this, videoUrl);
        // The reply is only logged by VideoReportCallback, and no field of this ad changes.
        httpClient.request(videoUrl, callback, false);
    }

    public String getDesc() {
        return getShortDesc();
    }
}
