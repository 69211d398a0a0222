/*
 * Answers the dialog shown before url plays. Continuing hides the start cover, prepares and shows
 * the player, and reports code 81 at position 0. Cancelling only stores url in the player and
 * shows the start cover.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TorchCoverListener implements WifiDialogCallback {

    final ContainerTorch4004 torch;
    final String url;

    public TorchCoverListener(ContainerTorch4004 torch, String url) {
        this.torch = torch;
        this.url = url;
    }

    @Override
    public void onContinue() {
        torch.hideStartCover();
        torch.mPlayer.preparePlay(url);
        torch.mPlayer.getVideoView().setVisibility(View.VISIBLE);

        torch.onVideoChange(81, 0);
    }

    @Override
    public void onCancel() {
        torch.mPlayer.setUrl(url);
        torch.showStartCover();
    }
}
