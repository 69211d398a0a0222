/*
 * Runs on the work thread after setListeners to give the work handler a weak reference to the
 * helper's MediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

class InitRunnable implements Runnable {

    final MediaPlayerHelper helper;

    InitRunnable(MediaPlayerHelper owner) {
        this.helper = owner;
    }

    @Override
    public void run() {
        // Posted from setListeners after mediaPlayer is created, so the reference wraps a non-null
        // player.
        helper.workHandler.setPlayerRef(new WeakReference<MediaPlayer>(helper.mediaPlayer));
        Logger3.d("MediaPlayerHelper", "inited");
    }
}
