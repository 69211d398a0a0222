/*
 * Handles the like button for one item, using a per-item status kept in ReactionCountStore under
 * the template's uniqueid. From status 0 it sets 1, highlights the like count and icon for the
 * current theme, flashes a "+1" label and stores zan_num plus one. From status 1 it goes back to
 * 0, flashes "-1" and stores the original zan_num. When the network is up, each change also sets
 * the shared ContainerChannelDuanZi.mDoType and passes it to StatusLoader.loadDetail with the
 * item's rawurl and ucheck.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import unnamed.AnimResIds;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.NetworkUtil;
import unnamed.NewsStats;
import unnamed.ReactionCountStore;
import unnamed.StatusLoader;
import unnamed.StyleResources;
import unnamed.TextFormatter;

/**
 * Every branch reads and writes this container's views and fields, so the listener acts on
 * whatever template the container holds at click time.
 */
class ContainerChannelDuanZi$4 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$4(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // reaction status: 0 = none, 1 = liked, 2 = buried
        if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 2) {
            if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 1) {
                this.container.showToast("您已经赞过");
            } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 2) {
                this.container.showToast("您已经踩过");
            }
        } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 0) {
            // The status is written first, so any later read of it, including by the bury
            // listener, already sees the item as liked.
            ReactionCountStore.setZanCount(this.container.mNewsTemplate.uniqueid, 1);
            NewsStats.reportUp(this.container.getContext(), this.container.mNewsTemplate);
            // The color and icon are chosen by sceneTheme: the night theme gets the _night
            // variants, and every other theme gets the day ones.
            this.container.mActionLikesNum.setTextColor(this.container.getResources().getColor(
                    this.container.sceneTheme == StyleResources.Newssdk_NightTheme
                            ? ColorResIds.likes_bury_num_night : ColorResIds.likes_bury_num));
            this.container.mActionLikesImage.setImageResource(this.container.sceneTheme == StyleResources.Newssdk_NightTheme
                    ? DrawableResources2.newssdk_hand_up_selected_night : DrawableResources2.newssdk_hand_up_selected);
            Animation likeAnimation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            // setFillAfter(true) keeps the icon in the animation's end state instead of letting it
            // snap back when the animation finishes.
            likeAnimation.setFillAfter(true);
            this.container.mActionLikesImage.startAnimation(likeAnimation);
            this.container.mLikesAddOne.setText("+1");
            // Clearing the bury label's animation stops a "+1" or "-1" left from the bury button
            // from playing next to this one.
            this.container.mBuryAddOne.clearAnimation();
            // 0 is View.VISIBLE. The label is shown and run with the container's shared animation.
            // A Runnable posted to a Handler on the current thread's Looper hides it again 500 ms
            // later (8 is View.GONE).
            this.container.mLikesAddOne.setVisibility(0);
            this.container.mLikesAddOne.startAnimation(this.container.animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContainerChannelDuanZi$4.this.container.mLikesAddOne.setVisibility(8);
                }
            }, 500L);
            // Without a network, the local status, icon and count still change; only the
            // loadDetail call is skipped.
            if (NetworkUtil.isNetworkAvailable(this.container.getContext())) {
                // mDoType is static, so its value is shared by every container and is set just
                // before the call that reads it. This listener uses 1 for a new like and 3 for its
                // undo; the bury listener uses 2 and 4.
                ContainerChannelDuanZi.mDoType = 1;
                StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelDuanZi.mDoType, null);
            }
            // The count is built from the template's zan_num, not from the stored number. For
            // example "12" shows 13 and stores 13; an empty zan_num (an item without one) counts
            // as 0, so it shows and stores 1.
            this.container.mActionLikesNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.zan_num) ? "0" : this.container.mNewsTemplate.zan_num).longValue() + 1L));
            // A zan_num that is not a number throws NumberFormatException from the setText line
            // above. That happens after the status, views and network call are already done, so
            // the stored zan number is then left as it was.
            ReactionCountStore.setZanNum(this.container.mNewsTemplate.uniqueid, 1 + Integer.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.zan_num) ? "0" : this.container.mNewsTemplate.zan_num).intValue());
        } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 1) {
            // Clicking an item that is already liked undoes the like, and the status returns to 0
            // before the views are reset.
            ReactionCountStore.setZanCount(this.container.mNewsTemplate.uniqueid, 0);
            // The reset color and the hand_up icon are the same in both themes.
            this.container.mActionLikesNum.setTextColor(this.container.getResources().getColor(ColorResIds.likes_bury_num_normal));
            this.container.mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            Animation likeAnimation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            likeAnimation.setFillAfter(true);
            this.container.mActionLikesImage.startAnimation(likeAnimation);
            this.container.onThemeChanged();
            this.container.mLikesAddOne.setText("-1");
            this.container.mLikesAddOne.setVisibility(0);
            this.container.mLikesAddOne.startAnimation(this.container.animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContainerChannelDuanZi$4.this.container.mLikesAddOne.setVisibility(8);
                }
            }, 500L);
            if (NetworkUtil.isNetworkAvailable(this.container.getContext())) {
                // 3 marks the undo of a like.
                ContainerChannelDuanZi.mDoType = 3;
                StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelDuanZi.mDoType, null);
            }
            // The undo shows and stores the template's original zan_num. With "12" that is 12,
            // with "" 0, whatever was stored before.
            this.container.mActionLikesNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.zan_num) ? "0" : this.container.mNewsTemplate.zan_num).longValue()));
            ReactionCountStore.setZanNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.zan_num) ? "0" : this.container.mNewsTemplate.zan_num).intValue());
        }
    }
}
