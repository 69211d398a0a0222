/*
 * Hides the container's bury "+1" label when run, reaching it through the BuryClickListener passed
 * in.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class BuryHideRunnable implements Runnable {
    final BuryClickListener listener;

    BuryHideRunnable(BuryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The label's animation is left alone and only its visibility is switched off.
        listener.container.mBuryAddOne.setVisibility(View.GONE);
    }
}
