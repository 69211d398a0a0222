/*
 * Turns touch gestures on the video into player controls. A single tap toggles the controls. A
 * horizontal drag seeks through the touch progress view. A vertical drag changes the music-stream
 * volume through the volume view. onDown clears the locked axis, and the first scroll past the
 * touch slop locks it for the rest of the gesture. Scrolls do nothing once playback has completed,
 * and seeking is also ignored in the INITED and PREPARING states.
 */
package unnamed;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class PlayerGestureListener implements GestureDetector.OnGestureListener {
    private static final int SCROLL_AXIS_NONE = -1;
    private static final int SCROLL_AXIS_HORIZONTAL = 0;
    private static final int SCROLL_AXIS_VERTICAL = 1;

    final ScreenVideoPlayer player;
    /**
     * Axis locked for the current gesture; it stays NONE until a scroll moves beyond the touch
     * slop.
     */
    private int scrollAxis;

    public PlayerGestureListener(ScreenVideoPlayer player, ScreenOrientationListener orientationListener) {
        this(player);
    }

    private PlayerGestureListener(ScreenVideoPlayer player) {
        this.player = player;
        this.scrollAxis = SCROLL_AXIS_NONE;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        // Every new touch clears the axis, so each gesture picks its own.
        scrollAxis = SCROLL_AXIS_NONE;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        // Any exception in the view or audio lookups below is swallowed, and the scroll is still
        // reported as consumed.
        try {
            if (ScreenVideoPlayer.getPlayStatusOf(player) != PlayerState.COMPLETED) {
                if (scrollAxis == SCROLL_AXIS_NONE) {
                    // Movement under the slop on both axes is consumed without picking an axis:
                    // with a slop of 8, a move of 5 by 3 returns early, while 12 by 4 locks
                    // horizontal.
                    if (Math.abs(distanceX) < ViewConfiguration.getTouchSlop()
                            && Math.abs(distanceY) < ViewConfiguration.getTouchSlop()) {
                        return true;
                    }
                    // Ties go to horizontal, so a 10 by 10 move seeks rather than changes the
                    // volume.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        scrollAxis = SCROLL_AXIS_HORIZONTAL;
                    } else {
                        scrollAxis = SCROLL_AXIS_VERTICAL;
                    }
                }
                // A horizontal drag in the INITED or PREPARING state falls through and does
                // nothing, since the else-if covers only the vertical axis.
                if (scrollAxis == SCROLL_AXIS_HORIZONTAL
                        && ScreenVideoPlayer.getPlayStatusOf(player) != PlayerState.INITED
                        && ScreenVideoPlayer.getPlayStatusOf(player) != PlayerState.PREPARING) {
                    // The first horizontal scroll shows the progress overlay and seeds it from the
                    // progress bar and its time text; later scrolls move it.
                    if (ScreenVideoPlayer.getTouchProgressViewOf(player).getVisibility() != View.VISIBLE) {
                        ScreenVideoPlayer.getTouchProgressViewOf(player).setVisibility(View.VISIBLE);
                        // Message 2 is sent to the player's handler as the overlay appears.
                        ScreenVideoPlayer.getMessageHandlerOf(player).sendEmptyMessage(2);
                        String title = ScreenVideoPlayer.getVideoDataOf(player).title;
                        // The overlay is set up with 1000, the same ceiling the clamp below uses.
                        int duration = 1000;

                        ScreenVideoPlayer.getTouchProgressViewOf(player).setup(title, duration);
                        int position = ScreenVideoPlayer.getProgressBarOf(player).getProgress();
                        // distanceX above 0 means the finger moved left since the previous event.
                        ScreenVideoPlayer.getTouchProgressViewOf(player).updateProgress(distanceX > 0, position, ScreenVideoPlayer.getProgressTextOf(player).getText().toString());
                    } else {
                        // distanceX is the previous x minus the current x. Dragging right 50 px on
                        // a 500 px bar gives -50, so progress rises by 100. Floor 0, ceiling 1000.
                        int progress = Math.min(Math.max((int) (ScreenVideoPlayer.getTouchProgressViewOf(player).getProgress() - distanceX * 1000.0f / ScreenVideoPlayer.getProgressBarOf(player).getWidth()), 0), 1000);
                        try {
                            // The clamped value maps to a time: a duration of 120000 and progress
                            // 250 give 30000, formatted by DateFormatUtil.
                            String position = DateFormatUtil.formatTime((int) (ScreenVideoPlayer.getVideoViewOf(player).getDuration() * 1.0f * progress / 1000.0f));
                            // This direction flag compares the gesture's start with the current
                            // raw x, so it reflects the whole drag, not the last step.
                            ScreenVideoPlayer.getTouchProgressViewOf(player).updateProgress(end.getRawX() < start.getRawX(), progress, position);
                        } catch (Exception e) {
                        }
                    }

                } else if (scrollAxis == SCROLL_AXIS_VERTICAL) {
                    // The first vertical scroll shows the volume view, seeded with the current
                    // music volume as a fraction of the maximum: 6 of 15 gives 0.4.
                    if (ScreenVideoPlayer.getVolumeViewOf(player).getVisibility() != View.VISIBLE) {
                        ScreenVideoPlayer.getVolumeViewOf(player).setVisibility(View.VISIBLE);
                        int track = ScreenVideoPlayer.getAudioManagerOf(player).getStreamVolume(AudioManager.STREAM_MUSIC);
                        ScreenVideoPlayer.getVolumeViewOf(player).setProgressPer(track * 1.0f / ScreenVideoPlayer.getMaxVolumeOf(player));
                    }
                    // distanceY is positive when the finger moves up, so dragging up raises the
                    // volume: 96 px on a 960 px tall view adds 0.1.
                    float vol = ScreenVideoPlayer.getVolumeViewOf(player).getProgressPer() + distanceY * 1.0f / ScreenVideoPlayer.getVideoViewOf(player).getHeight();
                    ScreenVideoPlayer.getVolumeViewOf(player).setProgressPer(vol);
                    // The fraction is scaled back to a stream step and truncated, so 0.45 of 15
                    // sets 6. The flags are 0, so the system volume UI is not requested.
                    ScreenVideoPlayer.getAudioManagerOf(player).setStreamVolume(AudioManager.STREAM_MUSIC, (int) (vol * ScreenVideoPlayer.getMaxVolumeOf(player)), 0);
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        // A single tap toggles the controls whatever the playback state.
        player.toggleControls();
        return true;
    }
}
