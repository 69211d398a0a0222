/*
 * Relays playback events from a player to the one NewsVideoView given at construction. Most events
 * go to the view's player listener when one is set. Prepare, seek, end and error also notify the
 * view's state handler. The listener and handler are looked up on the view at every call rather
 * than kept here. Time updates also drive a whole-number progress percentage, stored on the view
 * so that repeats are dropped.
 */
package unnamed;

import com.qihoo360.newsvideoplayer.NewsVideoView;

public class NewsVideoPlayerCallbacks implements PlaybackListener3 {
    final NewsVideoView videoView;

    public NewsVideoPlayerCallbacks(NewsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared() {
        // Without a listener the listener step is skipped, but the state handler is still told and
        // a pending start still runs.
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onPrepared();
        }
        NewsVideoView.getStateHandler(this.videoView).onPlayerPrepared();
        // A start that was requested before the player was ready runs now. The flag is cleared
        // afterwards so that a later prepare does not start playback again unless it is asked for.
        if (NewsVideoView.isStartPending(this.videoView)) {
            this.videoView.startPlayback();
            NewsVideoView.setStartPending(this.videoView, false);
        }
    }

    @Override
    public boolean onMetadata() {
        // Returns false when no listener is set, and otherwise the listener's own answer. The
        // buffer start and buffer end callbacks follow the same rule.
        return NewsVideoView.getPlayerListener(this.videoView) != null ? NewsVideoView.getPlayerListener(this.videoView).onMetadata() : false;
    }

    @Override
    public boolean onBufferStart() {
        return NewsVideoView.getPlayerListener(this.videoView) != null ? NewsVideoView.getPlayerListener(this.videoView).onBufferStart() : false;
    }

    @Override
    public boolean onBufferEnd() {
        return NewsVideoView.getPlayerListener(this.videoView) != null ? NewsVideoView.getPlayerListener(this.videoView).onBufferEnd() : false;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete() {
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onSeekComplete();
        }
        NewsVideoView.getStateHandler(this.videoView).onPlayerSeekComplete();
    }

    @Override
    public void onPlayEnd() {
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onPlayEnd();
        }
        NewsVideoView.getStateHandler(this.videoView).onPlayerEnd();
    }

    @Override
    public boolean onError(int what) {
        // The state handler and the log see every error before the listener is asked. With no
        // listener this returns true, unlike the other boolean callbacks.
        NewsVideoView.getStateHandler(this.videoView).onPlayerError();
        Logger3.e("NewsVideoView", Integer.valueOf(what));
        return NewsVideoView.getPlayerListener(this.videoView) != null ? NewsVideoView.getPlayerListener(this.videoView).onError(what) : true;
    }

    @Override
    public void onProgressChange(int percentage) {
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onProgressChange(percentage);
        }
    }

    @Override
    public void onPlayLengthChange(long timeMillis) {
        if (NewsVideoView.getPlayerListener(this.videoView) != null) {
            NewsVideoView.getPlayerListener(this.videoView).onPlayLengthChange(timeMillis);
        }
        // Worked example: position 4589 and duration 9000 give 458900 / 9000 = 50, because integer
        // division truncates. A duration of zero or less skips the step, so nothing is divided by
        // zero.
        int duration = this.videoView.getDuration();
        if (duration > 0) {
            // Progress is reported only when the whole percentage changes.
            int percentage = (this.videoView.getCurrentPosition() * 100) / duration;
            if (percentage != NewsVideoView.getLastProgress(this.videoView)) {
                onProgressChange(percentage);
                NewsVideoView.setLastProgress(this.videoView, percentage);
            }
        }
    }
}
