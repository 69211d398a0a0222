/*
 * Relays a temporary ad view's callbacks to the page. It stores the finished container in
 * localAdView and clears it on dismiss after refreshing the play-end view. Screen changes are
 * forwarded to the video player.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.TempViewListener;

class TempViewCallback implements TempViewListener {
    final NewsVideoPage page;

    TempViewCallback(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void onTempViewComplete(AdContainerBase tempView) {
        page.localAdView = tempView;
    }

    @Override
    public void onDismiss() {
        // The refresh is gated on the player, not on mPlayEndView itself.
        if (page.mVideoPlayer != null) {
            page.mPlayEndView.refresh();
        }
        // This is cleared after the refresh, so localAdView is still set while refresh runs.
        page.localAdView = null;
    }

    @Override
    public void onScreenChange() {
        if (page.mVideoPlayer != null) {
            page.mVideoPlayer.changeScreen();
        }
    }
}
