/*
 * Runnable posted through the container that sets the favorite icon to match the stored state, as
 * long as the container still shows the same template.
 */
package com.qihoo360.newssdk.view.impl;

import unnamed.DrawableResources2;
import unnamed.ReactionCountStore;
import unnamed.StyleResources;

class FavoriteUiRunnable implements Runnable {
    final FavoriteStatusRunnable statusRunnable;

    FavoriteUiRunnable(FavoriteStatusRunnable statusRunnable) {
        this.statusRunnable = statusRunnable;
    }

    @Override
    public void run() {
        if (statusRunnable.callback.container.mNewsTemplate == statusRunnable.callback.templateNews) {
            // The icon comes from the store, not the raw status. For example, a status of 1 stored
            // as 1 shows the pressed icon, while a status of 5 left the old value in place, so the
            // old icon is shown again.
            if (statusRunnable.callback.container.mFavorite != null && ReactionCountStore.getLikeCount(statusRunnable.callback.templateNews.rawurl) == 1) {
                // The night pressed icon is used when the scene theme is the night style.
                statusRunnable.callback.container.mFavorite.setImageResource(statusRunnable.callback.container.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
            } else if (statusRunnable.callback.container.mFavorite != null && ReactionCountStore.getLikeCount(statusRunnable.callback.templateNews.rawurl) == 0) {
                // Value 0 restores the normal icon, and any other stored value changes nothing.
                statusRunnable.callback.container.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
            }
        }
    }
}
