/*
 * When the hide animation ends, all views are removed from the comment wrapper and it is set to
 * View.GONE (8).
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NewsDetailViewPage$20 extends AnimatorListenerAdapter {
    final NewsDetailViewPage page;

    NewsDetailViewPage$20(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The views are removed only after the animation, so the detail view stays visible while
        // it slides out.
        this.page.commentViewWrapper.removeAllViews();
        this.page.commentViewWrapper.setVisibility(8);
    }
}
