/*
 * Forwards MediaPlayer buffering progress to the buffering listener reached through a
 * CommonVideoViewImpl, passing on only the percentage and dropping the player argument.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final CommonVideoViewImpl view;

    public BufferingListener(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Nothing is forwarded while the view's check accessor returns null, so those buffering
        // updates are dropped.
        if (CommonVideoViewImpl.listenerForBufferingCheck(this.view) != null) {
            CommonVideoViewImpl.listenerForBuffering(this.view).onBufferingUpdate(percent);
        }
    }

}
