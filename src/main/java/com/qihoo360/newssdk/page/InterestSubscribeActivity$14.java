/*
 * Runnable that shows the empty tag state: it hides the refresh, list and loading views, stops the
 * loading spin, and then shows the empty container.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$14 implements Runnable {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$14(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTagRefresh.setVisibility(View.GONE);
        activity.mTagList.setVisibility(View.GONE);

        activity.mTagLoadingContainer.setVisibility(View.GONE);
        activity.mTagLoading.clearAnimation();

        activity.mTagEmptyContainer.setVisibility(View.VISIBLE);
    }
}
