/*
 * Detaching and removing the video are handled the same way: the current position is reported as
 * VIDEO_EXIT, recordPosition runs before reset clears the player, and then the start cover is
 * shown again.
 */
package unnamed;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

public class VideoDetachListener implements VideoAttachListener {

    final ContainerGdtApi6004 container;

    public VideoDetachListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onVideoDetached() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onVideoDetached");
        container.onVideoChange(ActionType.VIDEO_EXIT, container.mPlayer.getCurrentPosition());
        container.recordPosition();
        container.mPlayer.reset();
        container.showStartCover();
    }

    @Override
    public void onVideoRemoved() {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onVideoRemoved");
        container.onVideoChange(ActionType.VIDEO_EXIT, container.mPlayer.getCurrentPosition());
        container.recordPosition();
        container.mPlayer.reset();
        container.showStartCover();
    }
}
