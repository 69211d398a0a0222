/*
 * Forwards seek completion from MediaPlayer to the view's seek listener, and does nothing when the
 * view's seek check accessor returns null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final CommonVideoViewImpl view;

    public SeekCompleteListener(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (CommonVideoViewImpl.listenerForSeekCheck(this.view) != null) {
            CommonVideoViewImpl.listenerForSeekComplete(this.view).onSeekComplete();
        }
    }
}
