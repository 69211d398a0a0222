/*
 * Confirm-dialog callbacks for the network tip shown before playback starts. Cancel does nothing,
 * so the player stays paused. Confirming disables auto-play, then plays the stored URL with mobile
 * play marked as confirmed.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

import unnamed.ConfirmDialogListener;

class NewsVideoPage$11$3 implements ConfirmDialogListener {

    final NewsVideoPage$11 listener;
    /**
     * The URL that was about to start when shouldInterruptStart blocked it, replayed on confirm.
     */
    final String playingUrl;

    NewsVideoPage$11$3(NewsVideoPage$11 outer, String s) {
        listener = outer;
        playingUrl = s;
    }

    public void onCancel() {
    }

    public void onSure() {
        VideoPlayerNetStatusManager.setAutoPlayEnabled(false);
        listener.page.mVideoPlayer.play(playingUrl);
        listener.page.mVideoPlayer.setMobilePlayConfirmed(true);
    }
}
