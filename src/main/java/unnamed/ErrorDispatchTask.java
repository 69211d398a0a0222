/*
 * Runnable that reports a failed prepare to the owning helper's error listener, passing the player
 * with the fixed values 200 and Integer.MIN_VALUE; it does nothing without a listener.
 */
package unnamed;

import android.media.MediaPlayer;

class ErrorDispatchTask implements Runnable {
    final MediaPlayerHandler outer;
    final MediaPlayer player;

    ErrorDispatchTask(MediaPlayerHandler handler, MediaPlayer player) {
        outer = handler;
        this.player = player;
    }

    @Override
    public void run() {
        if (outer.owner.errorListener != null) {
            outer.owner.errorListener.onError(player, 200,
                Integer.MIN_VALUE);
        }
    }
}
