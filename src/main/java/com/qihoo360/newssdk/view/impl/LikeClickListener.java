/*
 * Toggles the item's like ("zan") state, which ReactionCountStore keeps per uniqueid: 0 for none,
 * 1 for liked and 2 for disliked. A like sets 1, reports it, swaps the icon and color, animates,
 * and briefly shows "+1", hidden 500 ms later by a runnable. It sends status request type 1 when
 * online and shows zan_num plus one. Cancelling sets 0, shows "-1", sends type 3 and shows zan_num
 * as it is. If the state is 2, only a toast is shown. zan_num is parsed as a number, so a
 * non-numeric value throws NumberFormatException.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Handler;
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

class LikeClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    LikeClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // State 2 means disliked, which blocks liking and falls through to the toast branch.
        if (ReactionCountStore.getZanCount(container.mNewsTemplate.uniqueid) != 2) {
            if (ReactionCountStore.getZanCount(container.mNewsTemplate.uniqueid) == 0) {
                ReactionCountStore.setZanCount(container.mNewsTemplate.uniqueid, 1);
                NewsStats.reportUp(container.getContext(), container.mNewsTemplate);
                // Both the count color and the hand icon take a night variant when the scene theme
                // is the night style.
                container.mActionLikesNum.setTextColor(container.getResources().getColor(container.sceneTheme == StyleResources.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night : ColorResIds.likes_bury_num));
                container.mActionLikesImage.setImageResource(container.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night : DrawableResources2.newssdk_hand_up_selected);
                Animation mInAndOutAnimation = AnimationUtils.loadAnimation(container.getContext(), AnimResIds.newssdk_zancai_in_out);
                // setFillAfter keeps the icon in the animation's final frame instead of snapping
                // back.
                mInAndOutAnimation.setFillAfter(true);
                container.mActionLikesImage.startAnimation(mInAndOutAnimation);

                container.mLikesAddOne.setText("+1");
                // The bury label's animation is cleared before the like label runs the shared
                // container animation.
                container.mBuryAddOne.clearAnimation();
                container.mLikesAddOne.setVisibility(View.VISIBLE);
                container.mLikesAddOne.startAnimation(container.animation);
                // The Handler uses the looper of the click thread, so the hide runs on the UI
                // thread 500 ms later.
                Handler handler = new Handler();
                Runnable r = new LikeShowHideRunnable(this);
                handler.postDelayed(r, 500);
                if (NetworkUtil.isNetworkAvailable(container.getContext())) {
                    // mDoType is a static field, so the value written here is shared by every
                    // container before it is passed to loadDetail.
                    ContainerChannelQuTu.mDoType = 1;
                    StatusLoader.loadDetail(container.getContext(), container.mNewsTemplate.rawurl, container.mNewsTemplate.ucheck, "list", ContainerChannelQuTu.mDoType, null);
                }

                // Example: zan_num "41" shows the formatted 42, and 42 is stored as the new
                // number.
                container.mActionLikesNum.setText(TextFormatter.formatCount(container.getContext(), Long.valueOf(container.mNewsTemplate.zan_num) + 1));
                ReactionCountStore.setZanNum(container.mNewsTemplate.uniqueid, Integer.valueOf(container.mNewsTemplate.zan_num) + 1);
            } else if (ReactionCountStore.getZanCount(container.mNewsTemplate.uniqueid) == 1) {
                // Cancelling restores the normal color and icon, which have no night variant, and
                // then calls onThemeChanged.
                ReactionCountStore.setZanCount(container.mNewsTemplate.uniqueid, 0);
                container.mActionLikesNum.setTextColor(container.getResources().getColor(ColorResIds.likes_bury_num_normal));
                container.mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
                Animation mInAndOutAnimation = AnimationUtils.loadAnimation(container.getContext(), AnimResIds.newssdk_zancai_in_out);
                mInAndOutAnimation.setFillAfter(true);
                container.mActionLikesImage.startAnimation(mInAndOutAnimation);
                container.onThemeChanged();
                container.mLikesAddOne.setText("-1");
                container.mLikesAddOne.setVisibility(View.VISIBLE);
                container.mLikesAddOne.startAnimation(container.animation);
                Handler handler = new Handler();
                Runnable r = new LikeCancelHideRunnable(this);
                // The cancel label is hidden by a different runnable class, with the same 500 ms
                // delay as the like path.
                handler.postDelayed(r, 500);
                if (NetworkUtil.isNetworkAvailable(container.getContext())) {
                    // Type 3 is the value used for cancelling a like, and 1 for giving one.
                    ContainerChannelQuTu.mDoType = 3;
                    StatusLoader.loadDetail(container.getContext(), container.mNewsTemplate.rawurl, container.mNewsTemplate.ucheck, "list", ContainerChannelQuTu.mDoType, null);
                }

                // Example: zan_num "41" shows 41 again and stores 41, since the template's own
                // count was never raised.
                container.mActionLikesNum.setText(TextFormatter.formatCount(container.getContext(), Long.valueOf(container.mNewsTemplate.zan_num)));
                ReactionCountStore.setZanNum(container.mNewsTemplate.uniqueid, Integer.valueOf(container.mNewsTemplate.zan_num));
            }
        } else {
            // This branch is reached only when the stored state is 2, so the second check shows
            // the already-disliked toast.
            if (ReactionCountStore.getZanCount(container.mNewsTemplate.uniqueid) == 1) {
                container.showToast("您已经赞过");
            } else if (ReactionCountStore.getZanCount(container.mNewsTemplate.uniqueid) == 2) {
                container.showToast("您已经踩过");
            }
        }
    }
}
