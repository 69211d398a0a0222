/*
 * On prepare, stores the player's duration on the view and then notifies the view's prepared
 * listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class PreparedListener2 implements MediaPlayer.OnPreparedListener {

    final CommonVideoViewImpl view;

    public PreparedListener2(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // If getDuration throws, the error is ignored and the prepared callback still runs.
        try {
            CommonVideoViewImpl.setDuration(this.view, mediaPlayer.getDuration());
        } catch (Throwable e) {

        }
        if (CommonVideoViewImpl.listenerForPreparedCheck(this.view) != null) {
            CommonVideoViewImpl.listenerForPrepared(this.view).onPrepared();
        }
    }
}
