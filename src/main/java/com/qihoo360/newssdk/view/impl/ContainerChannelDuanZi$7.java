/*
 * Handles the favorite button by toggling a flag stored in ReactionCountStore under the item's
 * rawurl, not its uniqueid. A flag of 1 is cleared to 0 with the normal icon, a cancel report and
 * LoginCallback5.onLogout. A flag of 0 is set to 1 with the theme's pressed icon, a favorite
 * report and onSuccess. Each callback receives the template converted to a Bundle.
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

class ContainerChannelDuanZi$7 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$7(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // The settings callback may be null; in that case the icon, flag and report still change
        // and only the callback is skipped.
        LoginCallback5 loginCallback = SdkParams.getSdkSettings();
        // The flag is read again for each check, and any value other than 0 or 1 leaves the click
        // without effect.
        if (ReactionCountStore.getLikeCount(this.container.mNewsTemplate.rawurl) == 1) {
            this.container.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
            ReactionCountStore.setLikeCount(this.container.mNewsTemplate.rawurl, 0);
            NewsStats.reportFavoriteCancel(this.container.getContext(), this.container.mNewsTemplate);
            if ((loginCallback != null) && (this.container.mNewsTemplate != null)) {
                loginCallback.onLogout(NewsBundleUtils.toBundle(this.container.mNewsTemplate));
            }
        } else if (ReactionCountStore.getLikeCount(this.container.mNewsTemplate.rawurl) == 0) {
            // The night theme shows the _night pressed icon, while the normal icon set on cancel
            // is the same for every theme.
            this.container.mFavorite.setImageResource(this.container.sceneTheme == StyleResources.Newssdk_NightTheme
                    ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
            ReactionCountStore.setLikeCount(this.container.mNewsTemplate.rawurl, 1);
            NewsStats.reportFavorite(this.container.getContext(), this.container.mNewsTemplate);
            if ((loginCallback != null) && (this.container.mNewsTemplate != null)) {
                loginCallback.onSuccess(NewsBundleUtils.toBundle(this.container.mNewsTemplate));
            }
        }
    }
}
