/*
 * Player callbacks for a 4004 container, most of which only log under its tag. These events go to
 * the container's onVideoChange with a code and the player position: full-screen exit behind the
 * large image, play end, pauses and user resumes. onPlayLengthChange sends progress to the
 * template's native ad on every fifth call and hides the play icon. The should* hooks report, then
 * return the adapter's answer.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004;

public class TorchPlayerListener extends PlayerCallbackAdapter {

    final ContainerTorch4004 torch;

    public TorchPlayerListener(ContainerTorch4004 torch) {
        this.torch = torch;
    }

    @Override
    public void onEnterFullScreen() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onEnterFullScreen");
        // Auto-rotation is read from the container on each entry, so a change takes effect the
        // next time full screen is entered.
        torch.mPlayer.autoRotate = torch.isAutoRotate();
        torch.mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        torch.mIsFullScreen = true;
    }

    @Override
    public void onExitFullScreen() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onExitFullScreen");
        torch.mPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        torch.mIsFullScreen = false;
        // If the large image is visible, the position is reported with code 84 and the player is
        // released; otherwise nothing more happens.
        if (torch.mLargeImage.getVisibility() == View.VISIBLE) {
            torch.onVideoChange(84, torch.mPlayer.getCurrentPosition());
            torch.mPlayer.releasePlayer();
        }
    }


    @Override
    public void onPrepared() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onPrepared");
    }


    @Override
    public boolean onMetadata() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onMetadata");
        return false;
    }

    @Override
    public boolean onBufferStart() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onBufferStart");
        return false;
    }

    @Override
    public boolean onBufferEnd() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onBufferEnd");
        return false;
    }

    @Override
    public void onSeekComplete() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onSeekComplete");
    }

    @Override
    public void onPlayEnd() {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onPlayEnd");
        // The full duration is reported as the final position before the player turns to portrait
        // and the end card and description appear.
        torch.onVideoChange(85, torch.mPlayer.getDuration());
        torch.mPlayer.setToPortrait();
        torch.mPlayEndView.setVisibility(View.VISIBLE);

        torch.showDesc(true);
    }

    @Override
    public boolean onError(int extra) {
        AdLog.error("ContainerTorch4004", "ContainerTorch4004 error:", extra);
        return false;
    }

    @Override
    public void onPlayLengthChange(long position) {
        // 每 5 次回调才上报一次进度
        try {
            // mUpdateCount is kept on the container, so calls 5, 10 and 15 report and calls 1–4 do
            // not. Failures are caught so the visibility check below still runs.
            torch.mUpdateCount++;
            if (torch.mUpdateCount % 5 == 0) {
                AdLog.debug("ContainerTorch4004", "播放中 updateVideoProgress " + position);
                torch.mTemplateTorch.getNativeAd().updateVideoProgress((int) position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Hides the play icon once progress arrives while the large image is hidden; the second
        // check avoids setting GONE again.
        if ((torch.mLargeImage.getVisibility() != View.VISIBLE) &&
                torch.mPlayIv.getVisibility() != View.GONE)
            torch.mPlayIv.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChange(int position) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onProgressChange: " + position);
    }

    @Override
    public void onBufferingUpdate(int progress) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 onBufferingUpdate: " + progress);
    }

    @Override
    public boolean shouldInterruptPause(boolean isClickAction) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 shouldInterruptPause " + isClickAction);
        // A user pause reports 82 and shows the description; any other pause reports 84 and leaves
        // the description as it is.
        if (isClickAction) {
            torch.onVideoChange(82, torch.mPlayer.getCurrentPosition());
            torch.showDesc(true);
        } else {
            torch.onVideoChange(84, torch.mPlayer.getCurrentPosition());
        }

        return super.shouldInterruptPause(isClickAction);
    }

    @Override
    public boolean shouldInterruptResume(boolean isClickAction) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 shouldInterruptResume " + isClickAction);
        // Only a user resume reports 83 and hides the description.
        if (isClickAction) {
            torch.onVideoChange(83, torch.mPlayer.getCurrentPosition());
            torch.showDesc(false);
        }

        return super.shouldInterruptResume(isClickAction);
    }

    @Override
    public boolean shouldInterruptStart(String url) {
        AdLog.debug("ContainerTorch4004", "ContainerTorch4004 shouldInterruptStart");
        return super.shouldInterruptStart(url);
    }
}
