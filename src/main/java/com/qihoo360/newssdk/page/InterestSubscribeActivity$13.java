/*
 * Runnable that shows the loaded tag state: the refresh button and the list become visible, with
 * refresh clicks sent to the activity itself. The empty and loading views are hidden and the
 * loading spin is stopped.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$13 implements Runnable {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$13(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTagRefresh.setVisibility(View.VISIBLE);
        activity.mTagRefresh.setOnClickListener(activity);

        activity.mTagList.setVisibility(View.VISIBLE);

        activity.mTagEmptyContainer.setVisibility(View.GONE);
        activity.mTagLoadingContainer.setVisibility(View.GONE);

        activity.mTagLoading.clearAnimation();
    }
}
