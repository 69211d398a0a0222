// Stand-in for com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer: the news video player with its
// controls (title, play/pause, seek bar, times, full screen, more) over a NewsVideoView.
package com.qihoo360.newsvideoplayer.ui.simple;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo360.newsvideoplayer.NewsVideoView;

import unnamed.AlphaAnimatorHelper;
import unnamed.ClearUrlTask;
import unnamed.ClickForwarder;
import unnamed.ErrorViewShowListener;
import unnamed.OrientationChangeTask;
import unnamed.PanelHideListener;
import unnamed.PlayerCallbackAdapter;
import unnamed.PlayerEventForwarder;
import unnamed.ProgressSeekListener;
import unnamed.ShowControlsTask;

public class CommonVideoPlayer extends FrameLayout {

    /** Told when the "more" button is pressed. */
    public interface OnMoreClickListener {
        default void onMoreClick(View view) {
        }

        default void onClick(View view, boolean fullScreen) {
            onMoreClick(view);
        }
    }

    /** Which screens show the "more" button. */
    public static final int MODE_NONE = 0;
    public static final int MODE_FULLSCREEN_MORE = 1;
    public static final int MODE_ALL = 2;

    private static final int CONTROLS_HIDDEN = 0;
    private static final int CONTROLS_SHOWN = 1;
    private static final int CONTROLS_ERROR = 2;
    private static final long AUTO_HIDE_DELAY = 3000L;

    public boolean reversePortrait;
    public boolean configChanging;
    public Configuration currentConfig;
    public boolean paused;
    public boolean isPaused;
    public boolean sycShow;
    public boolean fullScreenShareEnabled;
    /** Whether the "more" button is offered in the full screen. */
    public boolean fullScreenOptionsEnabled = true;

    final FrameLayout videoWrapper;
    final NewsVideoView videoView;
    final FrameLayout customViews;
    final TextView titleView;
    final LinearLayout controls;
    final ImageView playButton;
    final SeekBar seekBar;
    final TextView timeView;
    final ImageView fullScreenButton;
    final ImageView moreButton;
    final ProgressBar miniProgress;

    private PlayerCallbackAdapter statusListener;
    private OnMoreClickListener moreListener;
    private int showMoreMode = MODE_NONE;
    private int controlsState = CONTROLS_HIDDEN;
    private boolean dragging;
    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private String url;
    private boolean started;
    private boolean mobileNetAllowed;
    private boolean mobilePlayConfirmed;
    private final Runnable hideTask = new ShowControlsTask(this);

    public CommonVideoPlayer(Context context) {
        this(context, null);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        currentConfig = new Configuration(context.getResources().getConfiguration());

        videoWrapper = new FrameLayout(context);
        addView(videoWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new NewsVideoView(context);
        videoView.setPlayerListener(new PlayerEventForwarder(this));
        videoWrapper.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        customViews = new FrameLayout(context);
        addView(customViews, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
        controls.addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        controls.addView(timeView);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreen();
            }
        });
        controls.addView(fullScreenButton);
        moreButton = new ImageView(context);
        moreButton.setImageResource(android.R.drawable.ic_menu_more);
        moreButton.setOnClickListener(new ClickForwarder(this));
        controls.addView(moreButton);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        miniProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        miniProgress.setMax(100);
        addView(miniProgress, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));

        videoWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsState == CONTROLS_SHOWN) {
                    hideControls(true);
                } else {
                    showControls();
                }
            }
        });
        controls.setVisibility(GONE);
        updateMoreButton();
    }

    // Access for the player's helpers.

    public static PlayerCallbackAdapter getStatusListener(CommonVideoPlayer player) {
        return player.statusListener;
    }

    public static OnMoreClickListener getMoreListener(CommonVideoPlayer player) {
        return player.moreListener;
    }

    public static boolean getWindowFullScreenFlag(CommonVideoPlayer player) {
        return player.fullScreen;
    }

    public static NewsVideoView getPlayerVideoView(CommonVideoPlayer player) {
        return player.videoView;
    }

    public static FrameLayout getVideoWrapper(CommonVideoPlayer player) {
        return player.videoWrapper;
    }

    public static View getControls(CommonVideoPlayer player) {
        return player.controls;
    }

    public static ProgressBar getMiniProgress(CommonVideoPlayer player) {
        return player.miniProgress;
    }

    public static void setControlsState(CommonVideoPlayer player, int state) {
        player.controlsState = state;
    }

    public static void setDragging(CommonVideoPlayer player, boolean dragging) {
        player.dragging = dragging;
        if (dragging) {
            player.removeCallbacks(player.hideTask);
        }
    }

    public static void autoHideControls(CommonVideoPlayer player) {
        player.removeCallbacks(player.hideTask);
        player.postDelayed(player.hideTask, AUTO_HIDE_DELAY);
    }

    public static void hideControlsOf(CommonVideoPlayer player, boolean animate) {
        player.hideControls(animate);
    }

    public static void applySecondaryProgress(CommonVideoPlayer player, int percent) {
        player.seekBar.setSecondaryProgress(percent);
        player.miniProgress.setSecondaryProgress(percent);
    }

    public static void enterFullScreenOf(CommonVideoPlayer player) {
        player.enterFullScreen();
    }

    public static void exitFullScreenOf(CommonVideoPlayer player) {
        player.exitFullScreen();
    }

    // Settings.

    public void setVideoPlayerStatusListener(PlayerCallbackAdapter listener) {
        this.statusListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public void setShowMoreMode(int mode) {
        this.showMoreMode = mode;
        updateMoreButton();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public NewsVideoView getVideoView() {
        return videoView;
    }

    public void addCustomView(View view) {
        customViews.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMobileNetAllowed(boolean allowed) {
        this.mobileNetAllowed = allowed;
    }

    public void setMobilePlayConfirmed(boolean confirmed) {
        this.mobilePlayConfirmed = confirmed;
    }

    // Playing.

    /** Plays url, unless the status listener holds the start back; a null url stops the player. */
    public void play(String url) {
        this.url = url;
        started = false;
        paused = false;
        isPaused = false;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        miniProgress.setProgress(0);
        if (url == null) {
            videoView.play(null);
            return;
        }
        if (!mobileNetAllowed && !mobilePlayConfirmed && statusListener != null && statusListener.shouldInterruptStart(url)) {
            return;
        }
        start();
    }

    private void start() {
        started = true;
        videoView.play(url);
        videoView.startPlayback();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        showControls();
    }

    public void pause() {
        if (statusListener != null && statusListener.shouldInterruptPause(false)) {
            return;
        }
        videoView.pause();
        paused = true;
        isPaused = true;
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void resume() {
        if (statusListener != null && statusListener.shouldInterruptResume(false)) {
            return;
        }
        if (url == null) {
            return;
        }
        if (!started) {
            start();
            return;
        }
        videoView.startPlayback();
        paused = false;
        isPaused = false;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void replay() {
        if (url != null) {
            String last = url;
            play(null);
            this.url = last;
            start();
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void stop() {
        videoView.pause();
        videoView.seekTo(0);
        paused = true;
        isPaused = true;
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void stopPlay() {
        post(new ClearUrlTask(this));
    }

    public void reset() {
        removeCallbacks(hideTask);
        play(null);
        titleView.setText("");
        timeView.setText("");
        hideControls(false);
    }

    public void release() {
        reset();
        videoView.release();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getPlayLength() {
        return videoView.getPlayLength();
    }

    // Player events (from PlayerEventForwarder).

    public void onPrepared() {
        if (statusListener != null) {
            statusListener.onPrepared();
        }
        autoHideControls(this);
    }

    public void onSeekComplete() {
        if (statusListener != null) {
            statusListener.onSeekComplete();
        }
    }

    public void onPlayEnd() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        seekBar.setProgress(100);
        miniProgress.setProgress(100);
        if (statusListener != null) {
            statusListener.onPlayEnd();
        }
    }

    public void onError(int what) {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (statusListener != null) {
            statusListener.onError(what);
        }
        AlphaAnimatorHelper.animateAlpha(controls, 1f, 0f, new ErrorViewShowListener(this));
    }

    public void onPlayLengthChanged(long length) {
        int duration = getDuration();
        int position = getCurrentPosition();
        if (duration > 0 && !dragging) {
            int percent = (int) (position * 100L / duration);
            seekBar.setProgress(percent);
            miniProgress.setProgress(percent);
        }
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
        if (statusListener != null) {
            statusListener.onPlayLengthChange(length);
        }
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // Controls.

    private void showControls() {
        controlsState = CONTROLS_SHOWN;
        controls.setVisibility(VISIBLE);
        controls.setAlpha(1f);
        miniProgress.setVisibility(GONE);
        autoHideControls(this);
    }

    private void hideControls(boolean animate) {
        removeCallbacks(hideTask);
        if (animate && controls.getVisibility() == VISIBLE) {
            AlphaAnimatorHelper.animateAlpha(controls, 1f, 0f, new PanelHideListener(this));
        } else {
            controlsState = CONTROLS_HIDDEN;
            controls.setVisibility(GONE);
        }
        miniProgress.setVisibility(VISIBLE);
    }

    private void updateMoreButton() {
        boolean show = showMoreMode == MODE_ALL || (showMoreMode == MODE_FULLSCREEN_MORE && fullScreen && fullScreenOptionsEnabled);
        moreButton.setVisibility(show ? VISIBLE : GONE);
    }

    // Screen.

    public boolean isFullScreen() {
        return fullScreen;
    }

    public Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Switches between the normal and the full screen. */
    public void changeScreen() {
        if (fullScreen) {
            setToPortrait();
        } else {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            enterFullScreen();
        }
    }

    /** Back to the normal screen in portrait. */
    public void setToPortrait() {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        exitFullScreen();
    }

    /** The screen turned: the player follows it. */
    public void handleScreenChange() {
        configChanging = true;
        currentConfig = new Configuration(getResources().getConfiguration());
        post(new OrientationChangeTask(this));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleScreenChange();
    }

    /** Leaves the full screen; true when there was one to leave. */
    public boolean handleBackPressed() {
        if (fullScreen) {
            setToPortrait();
            return true;
        }
        return false;
    }

    private void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        updateMoreButton();
        if (statusListener != null) {
            statusListener.onEnterFullScreen();
        }
    }

    private void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        fullScreen = false;
        updateMoreButton();
        if (statusListener != null) {
            statusListener.onExitFullScreen();
        }
    }
}
