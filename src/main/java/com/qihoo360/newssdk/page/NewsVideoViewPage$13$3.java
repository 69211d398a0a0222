/*
 * Answers the mobile-data warning that shouldInterruptStart shows before playback starts.
 * Confirming disables auto-play in the net-status manager, plays the held URL and allows mobile
 * data; cancelling leaves the player as it was.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import unnamed.ConfirmDialogListener;

class NewsVideoViewPage$13$3 implements ConfirmDialogListener {
    final NewsVideoViewPage$13 parent;
    final String playingUrl;

    NewsVideoViewPage$13$3(NewsVideoViewPage$13 parent, String str) {
        this.parent = parent;
        this.playingUrl = str;
    }

    @Override
    public void onSure() {
        VideoPlayerNetStatusManager.setAutoPlayEnabled(false);
        this.parent.page.mVideoPlayer.play(this.playingUrl);
        this.parent.page.mVideoPlayer.setMobileNetAllowed(true);
    }

    @Override
    public void onCancel() {
    }
}
