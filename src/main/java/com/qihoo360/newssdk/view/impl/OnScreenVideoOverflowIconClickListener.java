package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

/**
 * The "more" button of a list video opens its share panel, tagged full screen or inline.
 */
class OnScreenVideoOverflowIconClickListener implements CommonVideoPlayer.OnMoreClickListener {
    final ContainerChannelVideo container;
    final TemplateNews templateNews;

    OnScreenVideoOverflowIconClickListener(ContainerChannelVideo container, TemplateNews templateNews) {
        this.container = container;
        this.templateNews = templateNews;
    }

    @Override
    public void onClick(View view, boolean fullScreen) {
        ContainerChannelVideo.doShare(fullScreen ? "list_video_more_fullscreen" : "list_video_more", container, templateNews);
    }
}
