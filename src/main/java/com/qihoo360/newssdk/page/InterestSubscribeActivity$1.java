/*
 * Scroll-finish listener for the interest page: when the scroll ends with a true flag it closes
 * the activity, and overridePendingTransition(0, 0) turns off the exit animation; a false flag
 * does nothing.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollFinishListener;

class InterestSubscribeActivity$1 implements ScrollFinishListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$1(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollFinish(boolean currentOrientation) {
        if (currentOrientation) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
