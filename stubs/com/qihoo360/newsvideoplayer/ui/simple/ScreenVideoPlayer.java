// Stand-in for com.qihoo360.newsvideoplayer.ui.simple.ScreenVideoPlayer: the video player of feed items
// and video ads, a CommonVideoPlayer that can show a play-end view and tells when it leaves the screen.
package com.qihoo360.newsvideoplayer.ui.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.VideoAttachListener;

public class ScreenVideoPlayer extends CommonVideoPlayer {
    public boolean attached;
    public boolean autoRotate;
    public boolean titleOnLoading;

    private boolean gestureEnabled = true;
    private boolean fullScreenEnabled = true;
    private boolean controlEnabled = true;
    private View playEndView;
    private VideoAttachListener detachListener;

    public ScreenVideoPlayer(Context context) {
        super(context);
    }

    public ScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenVideoPlayer enableGesture(boolean enable) {
        gestureEnabled = enable;
        return this;
    }

    public ScreenVideoPlayer enableFullScreen(boolean enable) {
        return setFullScreenEnabled(enable);
    }

    public ScreenVideoPlayer setFullScreenEnabled(boolean enable) {
        fullScreenEnabled = enable;
        fullScreenButton.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    public ScreenVideoPlayer setControlEnabled(boolean enable) {
        controlEnabled = enable;
        if (!enable) {
            controls.setVisibility(GONE);
        }
        return this;
    }

    public boolean isAdClickEnabled() {
        return !isFullScreen();
    }

    /** Loads url without playing it yet. */
    public void preparePlay(String url) {
        setUrl(url);
    }

    public void setUrl(String url) {
        getVideoView().play(url);
        getVideoView().pause();
    }

    public void fadeOutControls(boolean animate) {
        hideControlsOf(this, animate);
    }

    public void setPlayEndView(View view) {
        if (playEndView != null) {
            customViews.removeView(playEndView);
        }
        playEndView = view;
        if (view != null) {
            view.setVisibility(GONE);
            addCustomView(view);
        }
    }

    public void setPlayEndShowing(boolean showing) {
        showPlayEnd(showing);
    }

    public void showPlayEnd(boolean show) {
        if (playEndView != null) {
            playEndView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPlayEnd() {
        super.onPlayEnd();
        showPlayEnd(true);
    }

    @Override
    public void play(String url) {
        showPlayEnd(false);
        super.play(url);
    }

    public void setScreenVideoDetachListener(VideoAttachListener listener) {
        this.detachListener = listener;
    }

    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /** Stops the video; it starts over when played again. */
    public void stopPlayback() {
        play(null);
    }

    public void releasePlayer() {
        release();
        if (detachListener != null) {
            detachListener.onVideoRemoved();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // only a video that plays is stopped when its row leaves the screen; a row never played holds no video
        if (detachListener != null && !isFullScreen() && isPlaying()) {
            detachListener.onVideoDetached();
        }
    }
}
