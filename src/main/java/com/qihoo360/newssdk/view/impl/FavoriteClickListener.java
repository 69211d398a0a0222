/*
 * Toggles the favorite state of the bound news item. The state is kept in ReactionCountStore under
 * the template's rawurl, with 1 for favorited and 0 for not. Each toggle swaps the icon, sends the
 * matching stat and, if the SDK settings give a callback, passes the template to it as a Bundle.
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

class FavoriteClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    FavoriteClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // This may be null, which is why both branches check it before calling.
        LoginCallback5 loginCallback = SdkParams.getSdkSettings();
        // Favorited goes to not favorited. A stored value other than 0 or 1 matches neither
        // branch, so the click then does nothing.
        if (ReactionCountStore.getLikeCount(container.mNewsTemplate.rawurl) == 1) {
            // The cleared icon has one resource for every theme.
            container.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
            ReactionCountStore.setLikeCount(container.mNewsTemplate.rawurl, 0);
            NewsStats.reportFavoriteCancel(container.getContext(), container.mNewsTemplate);
            if (loginCallback != null && container.mNewsTemplate != null) {
                loginCallback.onLogout(NewsBundleUtils.toBundle(container.mNewsTemplate));
            }
        } else if (ReactionCountStore.getLikeCount(container.mNewsTemplate.rawurl) == 0) {
            // Only the pressed icon has a night variant, chosen when the scene theme is the night
            // style.
            container.mFavorite.setImageResource(container.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
            ReactionCountStore.setLikeCount(container.mNewsTemplate.rawurl, 1);
            NewsStats.reportFavorite(container.getContext(), container.mNewsTemplate);
            if (loginCallback != null && container.mNewsTemplate != null) {
                // The favorite is passed to onSuccess, while the unfavorite path above passes the
                // same Bundle to onLogout.
                loginCallback.onSuccess(NewsBundleUtils.toBundle(container.mNewsTemplate));
            }
        }
    }
}
