/*
 * Handles the bury button, mirroring the like handler and keyed by the same per-item status in
 * ReactionCountStore under uniqueid. From status 0 it sets 2, highlights the bury count and icon
 * for the theme, flashes "+1" and stores cai_num plus one through setCaiNum. From status 2 it
 * resets to 0, flashes "-1" and stores the original cai_num. When the network is up, each change
 * also sets mDoType to 2 or 4 and calls StatusLoader.loadDetail. Like and bury share one status
 * value, so an item holds at most one of them.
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
import unnamed.ReactionCountStore;
import unnamed.StatusLoader;
import unnamed.StyleResources;
import unnamed.TextFormatter;

/**
 * All state comes from this container and from ReactionCountStore, so the same listener logic
 * works for whichever item the container shows.
 */
class ContainerChannelDuanZi$5 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$5(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // reaction status: 0 = none, 1 = liked, 2 = buried
        if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 1) {
            if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 1) {
                this.container.showToast("您已经赞过");
            } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 2) {
                this.container.showToast("您已经踩过");
            }
        } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 0) {
            // Because 2 goes into the same status the like listener checks, a later like click no
            // longer finds status 0 and adds no like.
            ReactionCountStore.setZanCount(this.container.mNewsTemplate.uniqueid, 2);
            this.container.mActionBuryNum.setTextColor(this.container.getResources().getColor(
                    this.container.sceneTheme == StyleResources.Newssdk_NightTheme
                            ? ColorResIds.likes_bury_num_night : ColorResIds.likes_bury_num));
            // The night theme takes the _night selected icon; any other sceneTheme takes the day
            // icon.
            this.container.mActionBuryImage.setImageResource(this.container.sceneTheme == StyleResources.Newssdk_NightTheme
                    ? DrawableResources2.newssdk_hand_down_selected_night : DrawableResources2.newssdk_hand_down_selected);
            Animation buryAnimation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            // Fill-after leaves the icon at the end frame of the in-out animation.
            buryAnimation.setFillAfter(true);
            this.container.mActionBuryImage.startAnimation(buryAnimation);
            this.container.mBuryAddOne.setText("+1");
            // Clearing the like label's animation keeps a "+1" or "-1" from the like button from
            // playing alongside this one.
            this.container.mLikesAddOne.clearAnimation();
            // The label is made visible (0) and animated, then set to GONE (8) by a Runnable run
            // 500 ms later on the current thread's Looper.
            this.container.mBuryAddOne.setVisibility(0);
            this.container.mBuryAddOne.startAnimation(this.container.animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContainerChannelDuanZi$5.this.container.mBuryAddOne.setVisibility(8);
                }
            }, 500L);
            if (NetworkUtil.isNetworkAvailable(this.container.getContext())) {
                // 2 marks a new bury. mDoType is a static shared by all containers and is written
                // right before loadDetail reads it.
                ContainerChannelDuanZi.mDoType = 2;
                StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelDuanZi.mDoType, null);
            }
            // The count is derived from the template's cai_num. For example "7" shows 8 and stores
            // 8; an empty cai_num (an item without one) counts as 0, so it shows and stores 1.
            this.container.mActionBuryNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.cai_num) ? "0" : this.container.mNewsTemplate.cai_num).longValue() + 1L));
            // A cai_num that is not a number throws NumberFormatException from the setText above,
            // after the status and views have changed, so setCaiNum is then not reached.
            ReactionCountStore.setCaiNum(this.container.mNewsTemplate.uniqueid, 1 + Integer.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.cai_num) ? "0" : this.container.mNewsTemplate.cai_num).intValue());
        } else if (ReactionCountStore.getZanCount(this.container.mNewsTemplate.uniqueid) == 2) {
            // A second click on a buried item undoes the bury and returns the status to 0.
            ReactionCountStore.setZanCount(this.container.mNewsTemplate.uniqueid, 0);
            // The reset color and the plain hand_down icon do not depend on the theme.
            this.container.mActionBuryNum.setTextColor(this.container.getResources().getColor(ColorResIds.likes_bury_num_normal));
            this.container.mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            Animation buryAnimation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            buryAnimation.setFillAfter(true);
            this.container.mActionBuryImage.startAnimation(buryAnimation);
            this.container.onThemeChanged();
            this.container.mBuryAddOne.setText("-1");
            this.container.mBuryAddOne.setVisibility(0);
            this.container.mBuryAddOne.startAnimation(this.container.animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContainerChannelDuanZi$5.this.container.mBuryAddOne.setVisibility(8);
                }
            }, 500L);
            if (NetworkUtil.isNetworkAvailable(this.container.getContext())) {
                // 4 marks the undo of a bury.
                ContainerChannelDuanZi.mDoType = 4;
                StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelDuanZi.mDoType, null);
            }
            // The undo shows and stores the unmodified cai_num. With "7" that is 7, with "" 0.
            this.container.mActionBuryNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.cai_num) ? "0" : this.container.mNewsTemplate.cai_num).longValue()));
            ReactionCountStore.setCaiNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(TextUtils.isEmpty(this.container.mNewsTemplate.cai_num) ? "0" : this.container.mNewsTemplate.cai_num).intValue());
        }
    }
}
