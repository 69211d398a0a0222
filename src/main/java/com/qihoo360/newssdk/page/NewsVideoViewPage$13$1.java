/*
 * Answers the mobile-data warning that onPlayLengthChange shows mid-playback. Confirming disables
 * auto-play in VideoPlayerNetStatusManager, resumes the player paused before the dialog and allows
 * mobile data; cancelling stops playback.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import unnamed.ConfirmDialogListener;

class NewsVideoViewPage$13$1 implements ConfirmDialogListener {
    final NewsVideoViewPage$13 parent;

    NewsVideoViewPage$13$1(NewsVideoViewPage$13 parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
        VideoPlayerNetStatusManager.setAutoPlayEnabled(false);
        this.parent.page.mVideoPlayer.resume();
        this.parent.page.mVideoPlayer.setMobileNetAllowed(true);
    }

    @Override
    public void onCancel() {
        this.parent.page.mVideoPlayer.stopPlay();
    }
}
