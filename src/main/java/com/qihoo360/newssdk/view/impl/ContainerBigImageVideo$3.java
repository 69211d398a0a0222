package com.qihoo360.newssdk.view.impl;

import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.Logger2;
import unnamed.VideoAttachListener;
import unnamed.VideoStats;

/**
 * Stops the inline video when its view is detached or removed. Both events run the same steps.
 */
class ContainerBigImageVideo$3 implements VideoAttachListener {
    final ContainerChannelVideo container ;
    final TemplateNews templateNews;

    ContainerBigImageVideo$3(ContainerChannelVideo container, TemplateNews templateNews) {
        this .container = container;
        this .templateNews = templateNews;
    }

    @Override
    public void onVideoDetached() {
        Logger2 .debug("ContainerBigImageVideo", "onVideoDetached", templateNews.t);
        // The position is recorded before stopPlayback, while the player is still playing.
        container .recordPosition();
        container .mPlayer.stopPlayback();
        container .showStartCover();
        VideoStats.reportStopVideo(QhAdapter.getApplicationContext(), container .mPlayer.getPlayLength(), templateNews, "list");
    }

    @Override
    public void onVideoRemoved() {
        Logger2 .debug("ContainerBigImageVideo", "onVideoRemoved", templateNews.t);
        container .recordPosition();
        container .mPlayer.stopPlayback();
        container .showStartCover();
        VideoStats.reportStopVideo(QhAdapter.getApplicationContext(), container .mPlayer.getPlayLength(), templateNews, "list");
    }
}
