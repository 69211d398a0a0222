/*
 * Player callbacks that keep the container's views and the template's video info in step with
 * playback. Each callback logs first, then reads or writes state on the shared container: the
 * full-screen flag, the title visibility, the duration label, the status code on the video info,
 * and the end view and description. Pause, resume, play end, detach-like exits and leaving full
 * screen report the playback position through onVideoChange with an ActionType. Callbacks that
 * touch the video info first check that the template and its info are non-null, while the others
 * use mPlayer and the views directly.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 播放器的回调。
public class ContainerPlayerListener extends PlayerCallbackAdapter {

    final ContainerGdtApi6004 container;

    public ContainerPlayerListener(ContainerGdtApi6004 container){
        this.container = container;
    }


    @Override
    public void onEnterFullScreen() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onEnterFullScreen");
        // The container's auto-rotate setting is copied into the player each time full screen is
        // entered, so a later change to it takes effect on the next entry.
        container.mPlayer.autoRotate = container.isAutoRotate();

        // The title shows only in full screen; onExitFullScreen makes it invisible again.
        container.mPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        container.mIsFullScreen = true;
    }

    @Override
    public void onExitFullScreen() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onExitFullScreen");

        container.mPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        container.mIsFullScreen = false;
        // Leaving full screen while the large image is visible counts as an exit: the current
        // position is reported as VIDEO_EXIT and playback is stopped.
        if (container.mLargeImage.getVisibility() == View.VISIBLE) {
            container.onVideoChange(ActionType.VIDEO_EXIT, container.mPlayer.getCurrentPosition());
            container.mPlayer.stopPlay();
        }
    }

    @Override
    public void onPrepared() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onPrepared");
        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            // Stores the player duration divided by 1000 on the video info; the label below shows
            // it through formatSeconds only when the stored value is positive and the cover is not
            // hidden, and otherwise the label is removed with GONE.
            container.mTemplateGdtApi.getVideoInfo().duration = container.mPlayer.getDuration() / 1000;
            if (container.mTemplateGdtApi.getVideoInfo().duration > 0 && !container.isCoverHide) {
                container.mDuration.setVisibility(View.VISIBLE);
                container.mDuration.setText(FormatUtils2.formatSeconds(container.mTemplateGdtApi.getVideoInfo().duration));
            } else {
                container.mDuration.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onMetadata() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onMetadata");
        return false;
    }

    @Override
    public boolean onBufferStart() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onBufferStart");
        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            // Status codes written by this listener: 1 when buffering starts, 0 when it ends, and
            // 2 after an error.
            container.mTemplateGdtApi.getVideoInfo().status = 1;
        }
        return false;
    }

    @Override
    public boolean onBufferEnd() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onBufferEnd");
        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            container.mTemplateGdtApi.getVideoInfo().status = 0;
        }
        return false;
    }

    @Override
    public void onSeekComplete() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onSeekComplete");
    }

    @Override
    public void onPlayEnd() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onPlayEnd");
        // Completion is reported at the full duration rather than the current position. The player
        // then returns to portrait, and the end view and description are shown.
        container.onVideoChange(ActionType.VIDEO_COMPLETE, container.mPlayer.getDuration());
        container.mPlayer.setToPortrait();
        container.mPlayEndView.setVisibility(View.VISIBLE);
        container.showDesc(true);
    }

    @Override
    public boolean onError(int i) {
        AdLog.error("ContainerGdtApi6004", "ContainerGdtApi6004 " + "error:", i);

        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            container.mTemplateGdtApi.getVideoInfo().status = 2;
        }

        return false;
    }

    @Override
    public void onPlayLengthChange(long playedLength) {
        // Once the large image is hidden, any play-length tick hides the play icon; the inner
        // check only calls setVisibility when the icon is not already GONE.
        if (container.mLargeImage.getVisibility() != View.VISIBLE) {
            if (container.mPlayIv.getVisibility() != View.GONE)
                container.mPlayIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChange(int progress) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onProgressChange: " + progress);
    }

    @Override
    public void onBufferingUpdate(int progress) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onBufferingUpdate: " + progress);
    }

    @Override
    public boolean shouldInterruptPause(boolean innerClickAction) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "shouldInterruptPause " + innerClickAction);
        // With innerClickAction true the pause comes from the player's own control and is reported
        // as VIDEO_PAUSE with the description shown. Any other pause is reported as VIDEO_EXIT. In
        // both cases the adapter's answer is returned unchanged.
        if (innerClickAction) {
            container.onVideoChange(ActionType.VIDEO_PAUSE, container.mPlayer.getCurrentPosition());
            container.showDesc(true);
        } else {
            container.onVideoChange(ActionType.VIDEO_EXIT, container.mPlayer.getCurrentPosition());
        }
        return super.shouldInterruptPause(innerClickAction);
    }

    @Override
    public boolean shouldInterruptResume(boolean innerClickAction) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "shouldInterruptResume " + innerClickAction);
        // Only a resume from the player's own control is reported, as VIDEO_CONTINUE, and it hides
        // the description; other resumes report nothing.
        if (innerClickAction) {
            container.onVideoChange(ActionType.VIDEO_CONTINUE, container.mPlayer.getCurrentPosition());
            container.showDesc(false);
        }
        return super.shouldInterruptResume(innerClickAction);
    }

    @Override
    public boolean shouldInterruptStart(String url) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "shouldInterruptStart");
        // Starts are only logged; whether to interrupt is left to the adapter.
        return super.shouldInterruptStart(url);
    }
}
