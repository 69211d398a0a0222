/*
 * Handles the three choices on the play-end view. onDisplay replays from the start with sound: it
 * clears autoMuted when the info exists, hides the cover, unmutes, replays and reports VIDEO_START
 * at position 0. onDismiss and onAction each send a click on the end view's download or web button
 * to clickAction, then hide the end view and show the start cover.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 播放结束回调
public class PlayEndActionListener implements ActionCallback5 {

    final ContainerGdtApi6004 container;

    public PlayEndActionListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onDisplay() {
        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            container.mTemplateGdtApi.getVideoInfo().autoMuted = false;
        }
        container.hideStartCover();
        container.unMuteVolume();
        container.mPlayer.replay();
        container.onVideoChange(ActionType.VIDEO_START, 0);
    }

    @Override
    public void onDismiss() {
        container.clickAction(container.mPlayEndView.getDownloadBtn());
        container.mPlayEndView.setVisibility(View.GONE);
        container.showStartCover();
    }

    @Override
    public void onAction() {
        container.clickAction(container.mPlayEndView.getWebBtn());
        container.mPlayEndView.setVisibility(View.GONE);
        container.showStartCover();
    }

}
