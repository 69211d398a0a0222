/*
 * Keeps the URL to play while the network prompt is open. Continue hides the cover, plays the URL,
 * shows the video view and reports VIDEO_START at 0. Cancel only loads the URL with setUrl and
 * shows the start cover again.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 网络提示框的回调。
public class PlayUrlCallback implements WifiDialogCallback {

    final ContainerGdtApi6004 container;
    final String playUrl;

    public PlayUrlCallback(ContainerGdtApi6004 container, String playUrl){
        this.container = container;
        this.playUrl = playUrl;
    }

    @Override
    public void onContinue() {
        container.hideStartCover();
        container.mPlayer.play(playUrl);
        container.mPlayer.getVideoView().setVisibility(View.VISIBLE);
        container.onVideoChange(ActionType.VIDEO_START, 0);

    }

    @Override
    public void onCancel() {
        container.mPlayer.setUrl(playUrl);
        container.showStartCover();
    }
}
