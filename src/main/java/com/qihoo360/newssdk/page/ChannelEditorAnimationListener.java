/*
 * When the channel editor's closing animation ends, hides its root container and finishes the page
 * without playing a second animation.
 */
package com.qihoo360.newssdk.page;

import android.view.View;
import android.view.animation.Animation;

/**
 * Holds the page it closes; start and repeat events are ignored.
 */
class ChannelEditorAnimationListener implements Animation.AnimationListener {
    final ChannelEditorPage editorPage;

    ChannelEditorAnimationListener(ChannelEditorPage editorPage) {
        this.editorPage = editorPage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editorPage.mRootViewContainer.setVisibility(View.GONE);
        editorPage.finishWithoutAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
