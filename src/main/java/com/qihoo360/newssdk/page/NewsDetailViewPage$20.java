package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NewsDetailViewPage$20 extends AnimatorListenerAdapter {
    final /* synthetic */ NewsDetailViewPage this$0;

    NewsDetailViewPage$20(NewsDetailViewPage newsDetailViewPage) {
        this.this$0 = newsDetailViewPage;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // When the animation ends, the wrapper drops its children and becomes GONE.
        this.this$0.commentViewWrapper.removeAllViews();
        this.this$0.commentViewWrapper.setVisibility(8);
    }
}
