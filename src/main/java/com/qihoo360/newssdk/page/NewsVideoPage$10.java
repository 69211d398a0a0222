package com.qihoo360.newssdk.page;

import unnamed.ShareReplayListener;
import unnamed.VideoStats;

/**
 * Handles the replay and share buttons on the play-end view.
 */
class NewsVideoPage$10 implements ShareReplayListener {

    final NewsVideoPage this$0;

    NewsVideoPage$10(NewsVideoPage newsvideopage) {
        this$0 = newsvideopage;
    }

    public void onReplayClick() {
        this$0.mVideoPlayer.replay();
        // 8 is View.GONE, so the end view stays hidden while the replay plays.
        this$0.mPlayEndView.setVisibility(8);
        VideoStats.reportReplayVideo(this$0.getApplicationContext(), this$0.mTemplateData, "detail");
    }

    public void onShareClick() {
        this$0.doShare("detail_finishplayer_video");
    }
}
