/*
 * Turns MediaPlayer completion into a play-end callback on the view's listener, but suppresses it
 * when an error was recorded on the view within the previous three seconds.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class CompletionListener implements MediaPlayer.OnCompletionListener {

    final CommonVideoViewImpl view;

    public CompletionListener(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (CommonVideoViewImpl.listenerForCompletionCheck(this.view) != null) {
            // Example: an error stamped at 10000 ms and completion at 11500 ms give 1500 < 3000,
            // so onPlayEnd is skipped. A stored time of 0 means no error was recorded.
            if (CommonVideoViewImpl.getLastErrorTime(this.view) != 0
                    && System.currentTimeMillis()
                    - CommonVideoViewImpl.getLastErrorTime(this.view) < 3000L) {
                Logger3.d("CommonVideoViewImpl", "error occurs!");
            } else {
                CommonVideoViewImpl.listenerForCompletion(this.view).onPlayEnd();
            }
            // The error time is cleared after each completion, so a later completion counts as a
            // normal end.
            CommonVideoViewImpl.setLastErrorTime(this.view, 0L);
        }
    }
}
