package com.qihoo360.newssdk.view.impl;

import android.view.View;

class LikeCancelHideRunnable implements Runnable {
    final LikeClickListener listener;

    LikeCancelHideRunnable(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Hides the same label after "-1" is shown for a cancel.
        listener.container.mLikesAddOne.setVisibility(View.GONE);
    }
}
