/*
 * Hides the bury "+1" label on the container held by the given BuryClickListener, meant to run
 * from a delayed post.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class BuryCancelHideRunnable implements Runnable {
    final BuryClickListener listener;

    BuryCancelHideRunnable(BuryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the visibility changes, so a later click can show the same label again.
        listener.container.mBuryAddOne.setVisibility(View.GONE);
    }
}
