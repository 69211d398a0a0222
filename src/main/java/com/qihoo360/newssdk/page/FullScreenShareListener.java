/*
 * Routes the player's "more" click to the page's share action, tagging it "detail_video_more" with
 * a "_fullscreen" suffix in fullscreen.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.ClickStateListener;

class FullScreenShareListener implements ClickStateListener {
    final NewsVideoPage page;

    FullScreenShareListener(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view, boolean isFullScreen) {
        if (isFullScreen) {
            page.doShare("detail_video_more_fullscreen");
        } else {
            page.doShare("detail_video_more");
        }
    }
}
