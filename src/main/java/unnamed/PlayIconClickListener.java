/*
 * A tap on the play icon counts as an explicit play by the user. It clears autoMuted when the
 * template and its video info exist, unmutes the volume, then starts playback with doPlay.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 播放按钮的点击监听器。
public class PlayIconClickListener implements View.OnClickListener {


    final ContainerGdtApi6004 container;

    public PlayIconClickListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onClick mPlayIv");
        if (container.mTemplateGdtApi != null && container.mTemplateGdtApi.getVideoInfo() != null) {
            container.mTemplateGdtApi.getVideoInfo().autoMuted = false;
        }
        container.unMuteVolume();
        container.doPlay();
    }
}
