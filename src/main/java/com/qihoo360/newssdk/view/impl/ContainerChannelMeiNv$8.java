/*
 * Toggles the favorite state of a news item, keyed by its rawurl in ReactionCountStore. A stored 1
 * switches the icon to normal, stores 0 and reports a cancel. A stored 0 switches to the pressed
 * icon, stores 1 and reports a favorite. Any other value changes nothing.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import unnamed.DrawableResources2;
import unnamed.LoginCallback5;
import unnamed.NewsBundleUtils;
import unnamed.NewsStats;
import unnamed.ReactionCountStore;
import unnamed.SdkParams;
import unnamed.StyleResources;

/**
 * 收藏
 */
class ContainerChannelMeiNv$8 implements View.OnClickListener {
    final ContainerChannelMeiNv container;

    ContainerChannelMeiNv$8(ContainerChannelMeiNv container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {

        // The settings may be null; the callbacks are then skipped, but the icon, store and stats
        // still change.
        LoginCallback5 sdkSettings = SdkParams.getSdkSettings();
        if (ReactionCountStore.getLikeCount(container.mNewsTemplate.rawurl) == 1) {
            container.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
            ReactionCountStore.setLikeCount(container.mNewsTemplate.rawurl, 0);
            NewsStats.reportFavoriteCancel(container.getContext(), container.mNewsTemplate);
            if (sdkSettings != null && container.mNewsTemplate != null) {
                // On cancel the template goes out as a Bundle through onLogout.
                sdkSettings.onLogout(NewsBundleUtils.toBundle(container.mNewsTemplate));
            }
        } else if (ReactionCountStore.getLikeCount(container.mNewsTemplate.rawurl) == 0) {
            container.mFavorite.setImageResource(container.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
            ReactionCountStore.setLikeCount(container.mNewsTemplate.rawurl, 1);
            NewsStats.reportFavorite(container.getContext(), container.mNewsTemplate);
            if (sdkSettings != null && container.mNewsTemplate != null) {
                // On favorite the same Bundle goes through onSuccess.
                sdkSettings.onSuccess(NewsBundleUtils.toBundle(container.mNewsTemplate));
            }
        }
    }
}
