/*
 * Marks the helper as prepared and starts playback at once if startPending is set, then calls the
 * wrapped listener and schedules a size check.
 */
package unnamed;

import android.media.MediaPlayer;

class PreparedWrapper implements MediaPlayer.OnPreparedListener {

    final MediaPlayerHelper helper;

    final MediaPlayer.OnPreparedListener listener;

    PreparedWrapper(MediaPlayerHelper owner, MediaPlayer.OnPreparedListener listener) {
        this.helper = owner;
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger3.e("MediaPlayerHelper", "prepared");
        helper.state = 2;
        try {
            // When startPending is set, state moves from 2 to 4, the flag is cleared and
            // ShowRunnable is queued 890 ms later.
            if (helper.startPending) {
                mp.start();
                helper.state = 4;
                helper.startPending = false;

                helper.mainHandler.postDelayed(helper.showRunnable, 890);
            }
        } catch (Throwable e) {

        }
        // Runs even when mp.start threw, so the caller still learns that preparation is done.
        listener.onPrepared(mp);
        helper.scheduleSizeCheck(true);
    }
}
