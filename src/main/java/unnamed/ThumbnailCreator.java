/*
 * Background task that rebuilds the player's last thumbnail from the video uri at the resume
 * position, for SurfaceCallback to show when the surface is created again.
 */
package unnamed;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

class ThumbnailCreator implements Runnable {
    final SurfaceCallback callback;

    ThumbnailCreator(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The video data and its uri are read again here, on the worker thread, before the frame
        // is taken.
        if (ScreenVideoPlayer.getVideoDataOf(callback.player) != null && ScreenVideoPlayer.getVideoDataOf(callback.player).uri != null) {
            ScreenVideoPlayer.logDebugOf(callback.player, "-----> createVideoThumbnail");
            // The resume position is multiplied by 1000 before it is passed, so a position of 5000
            // becomes 5000000.
            ScreenVideoPlayer.setLastThumbOf(callback.player, BitmapUtil2.createVideoThumbnail(ScreenVideoPlayer.getVideoDataOf(callback.player).uri.toString(), ScreenVideoPlayer.getResumePositionOf(callback.player) * 1000));
        }
    }
}
