/*
 * Adapts player callbacks to the video activity: it records the play-ended state on prepare and on
 * end, and leaves through onBackPressed on a full-screen change whenever the activity's check
 * allows it. The boolean callbacks all return false, and the seek, length, progress and
 * buffering-update callbacks do nothing.
 */
package unnamed;

import com.qihoo.webvideo.VideoPlayActivity;

public class PlaybackListener extends PlayerCallback {
    final VideoPlayActivity activity;

    public PlaybackListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        // Cleared on each prepare, so the ended state covers only the current playback.
        VideoPlayActivity.setPlayEnded(activity, false);
    }

    @Override
    public boolean onMetadata() {
        return false;
    }

    @Override
    public boolean onBufferStart() {
        return false;
    }

    @Override
    public boolean onBufferEnd() {
        return false;
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPlayEnd() {
        VideoPlayActivity.setPlayEnded(activity, true);
    }

    @Override
    public boolean onError(int errorCode) {
        return false;
    }

    @Override
    public void onPlayLengthChange(long length) {

    }

    @Override
    public void onProgressChange(int percent) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onEnterFullScreen() {
        if (VideoPlayActivity.shouldExitOnFullScreenChange(activity)) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onExitFullScreen() {
        // Same check as on entering, so a switch in either direction may close the activity.
        if (VideoPlayActivity.shouldExitOnFullScreenChange(activity)) {
            activity.onBackPressed();
        }
    }
}
