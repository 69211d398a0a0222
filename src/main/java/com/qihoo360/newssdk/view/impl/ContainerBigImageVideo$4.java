package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.ShareReplayListener;
import unnamed.VideoStats;

/**
 * Handlers for the buttons on the end-of-play view.
 */
class ContainerBigImageVideo$4 implements ShareReplayListener {
    final ContainerChannelVideo container ;
    final TemplateNews templateNews;

    ContainerBigImageVideo$4(ContainerChannelVideo container, TemplateNews templateNews) {
        this .container = container;
        this .templateNews = templateNews;
    }

    @Override
    public void onReplayClick() {
        container .mPlayer.replay();
        // Hiding the end view and clearing the ad state lets the next play end load and show a new
        // ad.
        container .mPlayEndView.setVisibility(View.GONE);
        container .isLoadedLocalAd = false;
        container .localAdView = null;

        VideoStats.reportReplayVideo(QhAdapter.getApplicationContext(), templateNews, "list");
    }

    @Override
    public void onShareClick() {
        container .doShare("list_finishplayer_video", container , templateNews);
    }
}
