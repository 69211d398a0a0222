/*
 * Handles the end card shown after playback. onDisplay hides the start cover, unmutes, resumes
 * playback and reports code 81 at 0. onDismiss and onAction pass a click from the card's download
 * or web button to clickAction, then hide the card and show the start cover.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TorchEndCardListener implements ActionCallback5 {

    final ContainerTorch4004 torch;

    public TorchEndCardListener(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onDisplay() {
        torch.hideStartCover();
        torch.unMuteVolume();
        torch.mPlayer.resume();
        torch.onVideoChange(81, 0);
    }

    @Override
    public void onDismiss() {
        torch.clickAction(torch.mPlayEndView.getDownloadBtn());
        torch.mPlayEndView.setVisibility(View.GONE);

        torch.showStartCover();
    }

    @Override
    public void onAction() {
        torch.clickAction(torch.mPlayEndView.getWebBtn());
        torch.mPlayEndView.setVisibility(View.GONE);
        torch.showStartCover();
    }
}
