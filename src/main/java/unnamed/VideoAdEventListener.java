/*
 * Video listener for ContainerCSJ5005's feed ad. On start, pause and continue it logs the ad title
 * with a fixed message and reports the matching VIDEO_ action type against the container's
 * mTemplateCSJ through AdReporter.reportDownloadState. Video errors and loads are ignored.
 */
package unnamed;

import com.qihoo360.csj.TTFeedAdProxy;
import com.qihoo360.newssdkad.internal.csj.view.ContainerCSJ5005;

public class VideoAdEventListener implements TTFeedAdProxy.VideoAdListener {
    final ContainerCSJ5005 container;

    public VideoAdEventListener(ContainerCSJ5005 container) {
        this.container = container;
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAdProxy ad) {
        AdLog.printError("ContainerCSJ5005", ad.getTitle() + ", 播放继续");
        // The template is read from the container at event time, not captured when the listener is
        // built.
        AdReporter.reportDownloadState(this.container.mTemplateCSJ, ActionType.VIDEO_CONTINUE);
    }

    @Override
    public void onVideoAdPaused(TTFeedAdProxy ad) {
        AdLog.printError("ContainerCSJ5005", ad.getTitle() + ", 播放暂停");
        AdReporter.reportDownloadState(this.container.mTemplateCSJ, ActionType.VIDEO_PAUSE);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAdProxy ad) {
        AdLog.printError("ContainerCSJ5005", ad.getTitle() + ", 播放开始");
        AdReporter.reportDownloadState(this.container.mTemplateCSJ, ActionType.VIDEO_START);
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {}

    @Override
    public void onVideoLoad(TTFeedAdProxy ad) {}
}
