/*
 * When the player view is detached or removed from the 4004 container, reports code 84 with the
 * current position, records it, stops playback and shows the start cover. Both callbacks run the
 * same steps in this order, so the position is read before stopPlayback.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TorchVideoListener implements VideoAttachListener {

    final ContainerTorch4004 torch;

    public TorchVideoListener(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onVideoDetached() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onVideoDetached");
        torch.onVideoChange(84, torch.mPlayer.getCurrentPosition());

        torch.recordPosition();
        torch.mPlayer.stopPlayback();
        torch.showStartCover();
    }

    @Override
    public void onVideoRemoved() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onVideoRemoved");
        torch.onVideoChange(84, torch.mPlayer.getCurrentPosition());

        torch.recordPosition();
        torch.mPlayer.stopPlayback();
        torch.showStartCover();
    }

}
