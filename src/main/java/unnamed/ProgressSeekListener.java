/*
 * Seek bar listener that marks the player as dragging while the bar is touched and seeks only when
 * the touch ends.
 */
package unnamed;

import android.widget.SeekBar;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CommonVideoPlayer player;

    public ProgressSeekListener(CommonVideoPlayer player) {
        this.player = player;
    }

    /**
     * Progress changes during a drag do not seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean
        fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        CommonVideoPlayer.setDragging(player, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CommonVideoPlayer.setDragging(player, false);
        // The progress is read as a percentage of the duration: 25 on a 120000 ms video seeks to
        // 30000.
        int position = player.getDuration() * seekBar.getProgress() / 100;
        player.seekTo(position);
        CommonVideoPlayer.autoHideControls(player);
    }
}
