/*
 * Hides the like "+1" label 500 ms after a like, when LikeClickListener posts it.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class LikeShowHideRunnable implements Runnable {
    final LikeClickListener listener;

    LikeShowHideRunnable(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only visibility changes, so the label can be shown again on the next click.
        listener.container.mLikesAddOne.setVisibility(View.GONE);
    }
}
