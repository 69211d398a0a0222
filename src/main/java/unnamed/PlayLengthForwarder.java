/*
 * Passes each time update it receives, unchanged, to the video view's
 * playbackCallbacks.onPlayLengthChange, which ties a time source to the view's progress handling.
 */
package unnamed;

import com.qihoo360.newsvideoplayer.NewsVideoView;

public class PlayLengthForwarder implements TimeListener2 {
    final NewsVideoView videoView;

    public PlayLengthForwarder(NewsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onTimeUpdate(long currentTime) {
        this.videoView.playbackCallbacks.onPlayLengthChange(currentTime);
    }
}
