/*
 * Confirm-dialog callbacks for the mobile-network tip shown during playback. Cancel stops the
 * player. Confirming disables auto-play, resumes the paused playback and marks mobile play as
 * confirmed.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import unnamed.ConfirmDialogListener;

class NewsVideoPage$11$1 implements ConfirmDialogListener {

    final NewsVideoPage$11 listener;

    NewsVideoPage$11$1(NewsVideoPage$11 outer) {
        listener = outer;
    }

    public void onCancel() {
        listener.page.mVideoPlayer.stop();
    }

    public void onSure() {
        VideoPlayerNetStatusManager.setAutoPlayEnabled(false);
        listener.page.mVideoPlayer.resume();
        listener.page.mVideoPlayer.setMobilePlayConfirmed(true);
    }
}
