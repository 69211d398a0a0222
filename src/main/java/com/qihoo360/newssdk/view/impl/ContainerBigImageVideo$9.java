package com.qihoo360.newssdk.view.impl;

import android.view.animation.Animation;

import com.qihoo360.newssdk.page.sync.RemoveSync;

class ContainerBigImageVideo$9 implements Animation.AnimationListener {
    final ContainerBigImageVideo container ;

    ContainerBigImageVideo$9(ContainerBigImageVideo container) {
        this .container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The news item is removed only after the animation ends, and only when the container
        // still holds one.
        if (container .mTemplateNews != null) {
            RemoveSync.doRemove(container .mTemplateNews);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
