package com.qihoo360.newssdk.view.impl;

import android.os.Handler;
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
 * The "bury" (thumbs down) button of a funny-picture card, the counterpart of LikeClickListener:
 * stored count 0 buries (2), 2 cancels the bury (0), and a liked item (1) can't be buried.
 */
class BuryClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    BuryClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        String id = container.mNewsTemplate.uniqueid;
        int count = ReactionCountStore.getZanCount(id);
        if (count == 1) {
            container.showToast("您已经赞过");
            return;
        }
        boolean night = container.sceneTheme == StyleResources.Newssdk_NightTheme;
        Animation inOut = AnimationUtils.loadAnimation(container.getContext(), AnimResIds.newssdk_zancai_in_out);
        inOut.setFillAfter(true);
        int caiNum = Integer.valueOf(container.mNewsTemplate.cai_num);
        Handler handler = new Handler();
        if (count == 0) {
            ReactionCountStore.setZanCount(id, 2);
            container.mActionBuryNum.setTextColor(container.getResources().getColor(night ? ColorResIds.likes_bury_num_night : ColorResIds.likes_bury_num));
            container.mActionBuryImage.setImageResource(night ? DrawableResources2.newssdk_hand_down_selected_night : DrawableResources2.newssdk_hand_down_selected);
            container.mActionBuryImage.startAnimation(inOut);
            container.mBuryAddOne.setText("+1");
            container.mLikesAddOne.clearAnimation();
            container.mBuryAddOne.setVisibility(View.VISIBLE);
            container.mBuryAddOne.startAnimation(container.animation);
            handler.postDelayed(new BuryHideRunnable(this), 500);
            ContainerChannelQuTu.mDoType = 2;
            caiNum += 1;
        } else {
            ReactionCountStore.setZanCount(id, 0);
            container.mActionBuryNum.setTextColor(container.getResources().getColor(ColorResIds.likes_bury_num_normal));
            container.mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            container.mActionBuryImage.startAnimation(inOut);
            container.onThemeChanged();
            container.mBuryAddOne.setText("-1");
            container.mBuryAddOne.setVisibility(View.VISIBLE);
            container.mBuryAddOne.startAnimation(container.animation);
            handler.postDelayed(new BuryCancelHideRunnable(this), 500);
            ContainerChannelQuTu.mDoType = 4;
        }
        if (NetworkUtil.isNetworkAvailable(container.getContext())) {
            StatusLoader.loadDetail(container.getContext(), container.mNewsTemplate.rawurl, container.mNewsTemplate.ucheck, "list", ContainerChannelQuTu.mDoType, null);
        }
        container.mActionBuryNum.setText(TextFormatter.formatCount(container.getContext(), (long) caiNum));
    }
}
