// Stand-in for com.qihoo360.newsvideoplayer.NewsVideoView: the news video player's view. It holds the
// video surface, keeps the play state and the played time, and hands the player's events on.
package com.qihoo360.newsvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

import unnamed.NewsVideoPlayerCallbacks;
import unnamed.PlayLengthForwarder;
import unnamed.PlaybackListener3;
import unnamed.TimeCounter;

public class NewsVideoView extends FrameLayout {

    /** The play state, told of the player's events. */
    public static class StateHandler {
        public static final int IDLE = 0;
        public static final int PREPARING = 1;
        public static final int PREPARED = 2;
        public static final int PLAYING = 3;
        public static final int PAUSED = 4;
        public static final int COMPLETED = 5;
        public static final int ERROR = 6;

        private final NewsVideoView view;
        int state = IDLE;

        StateHandler(NewsVideoView view) {
            this.view = view;
        }

        public int getState() {
            return state;
        }

        public void onPlayerPrepared() {
            if (state == PREPARING) {
                state = PREPARED;
            }
        }

        public void onPlayerSeekComplete() {
        }

        public void onPlayerEnd() {
            state = COMPLETED;
            view.timeCounter.pause();
        }

        public void onPlayerError() {
            state = ERROR;
            view.timeCounter.pause();
        }
    }

    public final NewsVideoPlayerCallbacks playbackCallbacks;
    private final CommonVideoViewImpl videoImpl;
    private final StateHandler stateHandler;
    private final TimeCounter timeCounter = new TimeCounter();
    private final PlayLengthForwarder playLengthForwarder;
    private PlaybackListener3 playerListener;
    private boolean startPending;
    private int lastProgress = -1;
    private String url;

    public NewsVideoView(Context context) {
        super(context);
        videoImpl = new CommonVideoViewImpl(context);
        addView(videoImpl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stateHandler = new StateHandler(this);
        playbackCallbacks = new NewsVideoPlayerCallbacks(this);
        videoImpl.setPlaybackListener(playbackCallbacks);
        playLengthForwarder = new PlayLengthForwarder(this);
        timeCounter.setListener(playLengthForwarder);
    }

    public static PlaybackListener3 getPlayerListener(NewsVideoView view) {
        return view.playerListener;
    }

    public static StateHandler getStateHandler(NewsVideoView view) {
        return view.stateHandler;
    }

    public static boolean isStartPending(NewsVideoView view) {
        return view.startPending;
    }

    public static void setStartPending(NewsVideoView view, boolean pending) {
        view.startPending = pending;
    }

    public static int getLastProgress(NewsVideoView view) {
        return view.lastProgress;
    }

    public static void setLastProgress(NewsVideoView view, int progress) {
        view.lastProgress = progress;
    }

    public void setPlayerListener(PlaybackListener3 listener) {
        this.playerListener = listener;
    }

    public String getUrl() {
        return url;
    }

    /** Loads url; it plays once prepared. A null url stops the player. */
    public void play(String url) {
        this.url = url;
        lastProgress = -1;
        timeCounter.destroy();
        if (url == null) {
            videoImpl.release();
            stateHandler.state = StateHandler.IDLE;
            startPending = false;
            return;
        }
        stateHandler.state = StateHandler.PREPARING;
        startPending = true;
        videoImpl.setVideoURI(Uri.parse(url));
    }

    /** Plays now if prepared, else as soon as it is. */
    public void startPlayback() {
        int state = stateHandler.state;
        if (state == StateHandler.PREPARED || state == StateHandler.PAUSED || state == StateHandler.COMPLETED
                || state == StateHandler.PLAYING) {
            if (state == StateHandler.PAUSED) {
                timeCounter.resume();
            } else if (state != StateHandler.PLAYING) {
                timeCounter.start();
            }
            videoImpl.start();
            stateHandler.state = StateHandler.PLAYING;
            startPending = false;
        } else {
            startPending = true;
        }
    }

    public void pause() {
        if (stateHandler.state == StateHandler.PLAYING) {
            videoImpl.pause();
            timeCounter.pause();
            stateHandler.state = StateHandler.PAUSED;
        }
        startPending = false;
    }

    public void seekTo(int position) {
        videoImpl.seekTo(position);
    }

    public boolean isPlaying() {
        return stateHandler.state == StateHandler.PLAYING;
    }

    public int getDuration() {
        int duration = videoImpl.getVideoDuration();
        return duration > 0 ? duration : Math.max(0, videoImpl.getDuration());
    }

    public int getCurrentPosition() {
        return stateHandler.state == StateHandler.IDLE ? 0 : videoImpl.getCurrentPosition();
    }

    /** The time played so far, without pauses, in milliseconds. */
    public long getPlayLength() {
        return timeCounter.getElapsedTime();
    }

    public void setVolume(float volume) {
        videoImpl.setVolume(volume);
    }

    /** The surface is laid out anew for the new screen shape. */
    public void onOrientationChanged() {
        videoImpl.requestLayout();
    }

    public void release() {
        play(null);
    }
}
