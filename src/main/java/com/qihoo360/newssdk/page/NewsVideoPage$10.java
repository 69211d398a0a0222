/*
 * Handles the two buttons on the play-end view. Replay restarts the player, hides that view and
 * reports a replay stat. Share starts sharing with a fixed source tag.
 */
package com.qihoo360.newssdk.page;

import unnamed.ShareReplayListener;
import unnamed.VideoStats;

class NewsVideoPage$10 implements ShareReplayListener {

    final NewsVideoPage page;

    NewsVideoPage$10(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    public void onReplayClick() {
        page.mVideoPlayer.replay();
        page.mPlayEndView.setVisibility(8);
        VideoStats.reportReplayVideo(page.getApplicationContext(), page.mTemplateData, "detail");
    }

    public void onShareClick() {
        page.doShare("detail_finishplayer_video");
    }
}
