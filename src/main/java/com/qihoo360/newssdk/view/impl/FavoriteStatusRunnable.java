/*
 * Runs on the AsyncDataJobThread with the result of a favorite check. It stores the status under
 * the template's rawurl, reports the matching stat, then posts a FavoriteUiRunnable so the icon
 * updates through the container's post.
 */
package com.qihoo360.newssdk.view.impl;

import unnamed.NewsStats;
import unnamed.ReactionCountStore;

class FavoriteStatusRunnable implements Runnable {
    final FavoriteCheckCallback callback;
    final int status;

    FavoriteStatusRunnable(FavoriteCheckCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        // The staleness check is repeated here because the container may have been rebound while
        // this job waited in the queue.
        if (callback.container.mNewsTemplate == callback.templateNews) {
            // A status of 1 stores favorited and 0 stores not favorited. Any other value leaves
            // the store as it was but still posts the UI refresh.
            if (status == 1) {
                ReactionCountStore.setLikeCount(callback.templateNews.rawurl, 1);
                NewsStats.reportFavorite(callback.container.getContext(), callback.templateNews);
            } else if (status == 0) {
                ReactionCountStore.setLikeCount(callback.templateNews.rawurl, 0);
                NewsStats.reportFavoriteCancel(callback.container.getContext(), callback.templateNews);
            }
            // The store is written before posting, so the UI runnable reads the new value.
            callback.container.post(new FavoriteUiRunnable(this));
        }
    }
}
