/*
 * Deferred task that starts playback of the player held by the MediaInfoListener it was created
 * from.
 */
package unnamed;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

class DelayedStartRunnable implements Runnable {
    final MediaInfoListener owner;

    DelayedStartRunnable(MediaInfoListener wrapper) {
        owner = wrapper;
    }

    @Override
    public void run() {
        ScreenVideoPlayer.startPlaybackOf(owner.player);
    }
}
