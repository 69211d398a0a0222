/*
 * Bridges playback events to a CommonVideoPlayer. Lifecycle events go to the player's own
 * handlers, while buffering and progress also reach the player's status listener when one is set.
 */
package unnamed;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class PlayerEventForwarder implements PlaybackListener3 {
    final CommonVideoPlayer player;

    public PlayerEventForwarder(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        player.onPrepared();
    }

    @Override
    public boolean onMetadata() {
        // Metadata is not handled, and the answer is always false.
        return false;
    }

    @Override
    public boolean onBufferStart() {
        Logger3.d("NewsVideoPlayer", "buffering...");
        // Returns the status listener's answer, or false when none is registered; onBufferEnd
        // follows the same rule.
        return CommonVideoPlayer.getStatusListener(player) != null ? CommonVideoPlayer.getStatusListener(player).onBufferStart() : false;
    }

    @Override
    public boolean onBufferEnd() {
        Logger3.d("NewsVideoPlayer", "bufferend...");
        return CommonVideoPlayer.getStatusListener(player) != null ? CommonVideoPlayer.getStatusListener(player).onBufferEnd() : false;
    }

    @Override
    public void onSeekComplete() {
        player.onSeekComplete();
    }

    @Override
    public void onPlayEnd() {
        player.onPlayEnd();
    }

    @Override
    public boolean onError(int what) {
        // The player handles the error, and false is returned whatever it did.
        player.onError(what);
        return false;
    }

    @Override
    public void onPlayLengthChange(long length) {
        player.onPlayLengthChanged(length);
    }

    @Override
    public void onProgressChange(int progress) {
        if (CommonVideoPlayer.getStatusListener(player) != null) {
            CommonVideoPlayer.getStatusListener(player).onProgressChange(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int progress) {
        if (CommonVideoPlayer.getStatusListener(player) != null) {
            CommonVideoPlayer.getStatusListener(player).onBufferingUpdate(progress);
        }
        // Secondary progress is applied to the player even when no status listener is set.
        CommonVideoPlayer.applySecondaryProgress(player, progress);
    }
}
