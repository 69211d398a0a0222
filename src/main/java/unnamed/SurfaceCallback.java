/*
 * Follows the video surface's life cycle to keep a still image on screen while the surface is
 * gone. On destruction it clears and recycles the cached thumbnail. If the player is not released
 * and has a video and a resume position above 0, it then starts a ThumbnailCreator thread that
 * stores a fresh frame. On creation it shows that frame in the shadow view, or a default shape
 * when none is usable. On a size change it records the size and, when playback is prepared, posts
 * handler message 4.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class SurfaceCallback implements SurfaceHolder.Callback {
    final ScreenVideoPlayer player;

    public SurfaceCallback(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ScreenVideoPlayer.logDebugOf(player, "-----> surfaceDestroyed");
        try {
            if (ScreenVideoPlayer.getLastThumbOf(player) != null) {
                // The view's image is cleared before the bitmap is recycled, so the view no longer
                // holds it at that point.
                ScreenVideoPlayer.getShadowViewOf(player).setImageBitmap(null);
                ScreenVideoPlayer.getLastThumbOf(player).recycle();
                ScreenVideoPlayer.logDebugOf(player, "-----> mLastthumb = null 1");
                ScreenVideoPlayer.setLastThumbOf(player, null);
            }
            // A new frame is taken only with a video uri and a positive resume position, so a
            // position of 0 leaves no thumbnail.
            if (!ScreenVideoPlayer.isReleasedOf(player) && ScreenVideoPlayer.getVideoDataOf(player) != null && ScreenVideoPlayer.getVideoDataOf(player).uri != null && ScreenVideoPlayer.getResumePositionOf(player) > 0) {
                // grab a frame at the resume position in the background
                Thread thumbnailThread = new Thread(new ThumbnailCreator(this));
                // The frame is grabbed on a separate thread, and the destroy callback returns
                // without waiting for it.
                thumbnailThread.start();
            }
        } catch (Throwable e) {
            // Throwable is caught, so errors as well as exceptions stop here; the trace is printed
            // only in debug mode.
            if (ScreenVideoPlayer.isDebugEnabledOf(player)) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ScreenVideoPlayer.logDebugOf(player, "-----> surfaceCreated");

        // These two checks only log why the cached thumbnail will not be shown.
        if (ScreenVideoPlayer.getLastThumbOf(player) == null) {
            ScreenVideoPlayer.logDebugOf(player, "-----> mLastthumb == null");
        }
        if (ScreenVideoPlayer.getLastThumbOf(player) != null && ScreenVideoPlayer.getLastThumbOf(player).isRecycled()) {
            ScreenVideoPlayer.logDebugOf(player, "-----> mLastthumb.isRecycled()");
        }

        // A present, unrecycled thumbnail covers the surface; otherwise the default shape does,
        // and in both cases the shadow view becomes visible.
        if (ScreenVideoPlayer.getLastThumbOf(player) != null && !ScreenVideoPlayer.getLastThumbOf(player).isRecycled()) {
            ScreenVideoPlayer.logDebugOf(player, "-----> setImageBitmap");
            ScreenVideoPlayer.getShadowViewOf(player).setImageBitmap(ScreenVideoPlayer.getLastThumbOf(player));
            ScreenVideoPlayer.getShadowViewOf(player).setVisibility(View.VISIBLE);
        } else {
            ScreenVideoPlayer.getShadowViewOf(player).setImageResource(DrawableResources2.newssdk_videoplayer_default_rect_shape);
            ScreenVideoPlayer.getShadowViewOf(player).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ScreenVideoPlayer.logDebugOf(player, "-----> surfaceChanged");
        // The surface size is stored as a width,height string, for example 1080,608, through
        // setCurrentUrlOf.
        ScreenVideoPlayer.setCurrentUrlOf(player, width + "," + height);
        if (ScreenVideoPlayer.getPlayStatusOf(player) == PlayerState.PREPARED) {
            // Removing queued message 4 before sending it collapses several quick size changes
            // into one pending message.
            ScreenVideoPlayer.getMessageHandlerOf(player).removeMessages(4);
            ScreenVideoPlayer.getMessageHandlerOf(player).sendEmptyMessage(4);
        } else {
            ScreenVideoPlayer.logDebugOf(player, "-----> currentSurfaceW:" + ScreenVideoPlayer.getCurrentUrlOf(player));
        }
    }
}
