/*
 * Click handler for the play icon: it logs the click, unmutes the container's volume, then starts
 * playback with doPlay.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class PlayIconClickListener2 implements View.OnClickListener {

    final ContainerTorch4004 torch;

    public PlayIconClickListener2(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onClick(View v) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onClick mPlayIv");
        torch.unMuteVolume();
        torch.doPlay();
    }
}
