/*
 * Callback set for playback events, each passed as plain values; onBufferStart, onBufferEnd,
 * onMetadata and onError return a boolean answer to the caller.
 */
package unnamed;

public interface PlaybackListener3 {

    void onProgressChange(int progress);

    boolean onBufferStart();

    boolean onBufferEnd();

    void onBufferingUpdate(int bufferingPercent);

    void onPrepared();

    void onSeekComplete();

    boolean onError(int errorType);

    void onPlayEnd();

    void onPlayLengthChange(long length);

    boolean onMetadata();
}
