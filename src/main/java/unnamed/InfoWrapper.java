/*
 * Watches info events so the first rendered video frame schedules the TextureView to be shown,
 * then hands every event on to the wrapped listener and returns its answer.
 */
package unnamed;

import android.media.MediaPlayer;

class InfoWrapper implements MediaPlayer.OnInfoListener {

    final MediaPlayerHelper helper;

    final MediaPlayer.OnInfoListener listener;

    InfoWrapper(MediaPlayerHelper owner, MediaPlayer.OnInfoListener listener) {
        this.helper = owner;
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger3.e("MediaPlayerHelper", "info", what, extra);
        // start lowers the view's alpha to 0.01, and scheduleShow restores it to 1 after 5 ms once
        // rendering has begun.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            helper.scheduleShow();
        }
        return listener.onInfo(mp, what, extra);
    }
}
