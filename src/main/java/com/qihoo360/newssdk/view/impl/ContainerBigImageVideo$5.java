package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.ClickStateListener;

class ContainerBigImageVideo$5 implements ClickStateListener {
    final ContainerChannelVideo container ;
    final TemplateNews templateNews;

    ContainerBigImageVideo$5(ContainerChannelVideo container, TemplateNews templateNews) {
        this .container = container;
        this .templateNews = templateNews;
    }

    @Override
    public void onClick(View v, boolean isFullScreen) {
        // The share source tag tells full-screen apart from inline.
        if (isFullScreen) {
            container .doShare("list_video_more_fullscreen", container , templateNews);
        } else {
            container .doShare("list_video_more", container , templateNews);
        }
    }
}
