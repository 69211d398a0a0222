package com.qihoo360.newssdk.page;

import android.view.animation.Animation;

/**
 * Closes the comment page once its slide-out animation has run.
 */
class CommentInfoPage$9 implements Animation.AnimationListener {
    final CommentInfoPage page;

    CommentInfoPage$9(CommentInfoPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.finish();
        page.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
