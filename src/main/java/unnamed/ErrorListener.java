/*
 * Stamps the error time on the view, then routes MediaPlayer errors to a per-category listener by
 * their extra code and passes a small category number instead of the platform code.
 * CompletionListener reads the stamped time to hold back a play-end that follows an error within
 * three seconds.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newsvideoplayer.impl.common.CommonVideoViewImpl;

public class ErrorListener implements MediaPlayer.OnErrorListener {

    final CommonVideoViewImpl view;

    public ErrorListener(CommonVideoViewImpl view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorType, int extra) {
        // Stays true when the check accessor returns null, so the error is reported to MediaPlayer
        // as handled.
        boolean result = true;
        Logger3.e("CommonVideoViewImpl", errorType, extra);
        // Stamped before the listener check, so completion suppression works even when no listener
        // is set.
        CommonVideoViewImpl.setLastErrorTime(this.view, System.currentTimeMillis());
        if (CommonVideoViewImpl.listenerForErrorCheck(this.view) != null) {
            // Switches on extra, not errorType. Example: extra -1007 goes to the malformed-error
            // listener with category 2, and any code not listed goes to the unknown-error listener
            // with 0.
            switch (extra) {
                case -1004:
                    result = CommonVideoViewImpl.listenerForIoError(this.view).onError(1);
                    break;
                case -1007:
                    result = CommonVideoViewImpl.listenerForMalformedError(this.view).onError(2);
                    break;
                case -110:
                    result = CommonVideoViewImpl.listenerForTimeoutError(this.view).onError(4);
                    break;
                case -1010:
                    result = CommonVideoViewImpl.listenerForUnsupportedError(this.view).onError(3);
                    break;
                // -2147483648 is Integer.MIN_VALUE; it goes to the system-error listener as
                // category 100.
                case -2147483648:
                    result = CommonVideoViewImpl.listenerForSystemError(this.view).onError(100);
                    break;
                case 200:
                    result = CommonVideoViewImpl.listenerForStateError(this.view).onError(200);
                    break;
                default:
                    result = CommonVideoViewImpl.listenerForUnknownError(this.view).onError(0);
                    break;
            }
        }
        return result;
    }
}
