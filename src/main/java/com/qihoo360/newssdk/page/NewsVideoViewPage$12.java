/*
 * Listener for the play-end overlay. Share starts a share tagged "detail_finishplayer_video".
 * Replay restarts the player, hides the overlay and reports a replay stat for the detail scene.
 */
package com.qihoo360.newssdk.page;

import unnamed.ShareReplayListener;
import unnamed.VideoStats;

class NewsVideoViewPage$12 implements ShareReplayListener {
    final NewsVideoViewPage page;

    NewsVideoViewPage$12(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onShareClick() {
        this.page.doShare("detail_finishplayer_video");
    }

    @Override
    public void onReplayClick() {
        this.page.mVideoPlayer.replay();
        // 8 is View.GONE, so the end overlay disappears as playback restarts.
        this.page.mPlayEndView.setVisibility(8);
        VideoStats.reportReplayVideo(this.page.mActivity.getApplicationContext(), this.page.mTemplateData, "detail");
    }
}
