/*
 * Wraps the caller's error listener so the helper's state becomes 8, which stop and seekTo reject,
 * before delegating and returning the wrapped result.
 */
package unnamed;

import android.media.MediaPlayer;

class ErrorWrapper implements MediaPlayer.OnErrorListener {

    final MediaPlayerHelper helper;

    final MediaPlayer.OnErrorListener listener;

    ErrorWrapper(MediaPlayerHelper owner, MediaPlayer.OnErrorListener listener) {
        this.helper = owner;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        helper.state = 8;
        return listener.onError(mp, what, extra);
    }
}
