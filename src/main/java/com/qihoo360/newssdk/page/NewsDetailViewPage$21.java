/*
 * When the show animation of the comment detail view ends, its input box is opened, but only if
 * the SDK supports login.
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.SdkParams;

class NewsDetailViewPage$21 extends AnimatorListenerAdapter {
    final NewsDetailViewPage page;

    NewsDetailViewPage$21(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Without login support the detail view is shown with no input box.
        if (SdkParams.isSupportLogin()) {
            this.page.mCommentDetailView.showInput();
        }
    }
}
