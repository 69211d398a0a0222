package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.ResourceIds3;

/**
 * The big-image video card of another version of the list: the channel video card, with a play
 * entry that either plays inline (the play button) or opens the video page (title and cover).
 */
public class ContainerBigImageVideo extends ContainerChannelVideo {

    public ContainerBigImageVideo(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public ContainerBigImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** inline: play in the list (as the play button does); else open the video page. */
    final void doPlay(boolean inline) {
        View target = findViewById(inline ? ResourceIds3.news_video_playbtn_21 : ResourceIds3.news_title_21);
        if (target != null) {
            onClick(target);
        }
    }
}
