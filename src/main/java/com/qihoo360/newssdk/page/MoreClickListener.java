package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

/**
 * The "more" button of the player opens the share panel of the video.
 */
class MoreClickListener implements CommonVideoPlayer.OnMoreClickListener {
    final NewsVideoViewPage page;

    MoreClickListener(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onMoreClick(View view) {
        page.doShare("detail_player_more");
    }
}
