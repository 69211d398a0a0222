/*
 * Wraps the caller's completion listener so the helper's shared state becomes 7 before that
 * listener runs.
 */
package unnamed;

import android.media.MediaPlayer;

class CompletionWrapper implements MediaPlayer.OnCompletionListener {

    final MediaPlayerHelper helper;

    final MediaPlayer.OnCompletionListener listener;

    CompletionWrapper(MediaPlayerHelper owner, MediaPlayer.OnCompletionListener listener) {
        this.helper = owner;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set first so state checks made from inside the wrapped listener already see 7, which
        // pause accepts.
        helper.state = 7;
        listener.onCompletion(mp);
    }
}
