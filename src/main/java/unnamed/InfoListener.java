/*
 * Maps MediaPlayer info events for buffering start, buffering end and metadata updates onto the
 * view's playback callbacks and returns their answers.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class InfoListener implements MediaPlayer.OnInfoListener {

    final CommonVideoViewImpl view;

    public InfoListener(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (CommonVideoViewImpl.listenerForInfoCheck(this.view) != null) {
            // Only these three codes are forwarded; any other code, or a null from the check
            // accessor, falls through to return true.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    return CommonVideoViewImpl.listenerForBufferStart(view).onBufferStart();
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    return CommonVideoViewImpl.listenerForBufferEnd(view).onBufferEnd();
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    return CommonVideoViewImpl.listenerForMetadata(view).onMetadata();
            }
        }
        return true;
    }
}
