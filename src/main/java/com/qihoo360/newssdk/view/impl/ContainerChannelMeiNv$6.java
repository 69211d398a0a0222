/*
 * Bury button handler, the mirror of the like handler: it toggles the item's state in
 * ReactionCountStore between 0 and 2, keyed by uniqueid, updates the bury icon and the count's
 * color and text, plays the animations and, when the network is up, reports through StatusLoader
 * using the shared static mDoType. A liked item, state 1, cannot be buried and only gets a toast.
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
import unnamed.ReactionCountStore;
import unnamed.StatusLoader;
import unnamed.StyleResources;
import unnamed.TextFormatter;

class ContainerChannelMeiNv$6 implements View.OnClickListener {
   final ContainerChannelMeiNv container;

   ContainerChannelMeiNv$6(ContainerChannelMeiNv container) {
      this.container = container;
   }

   @Override
   public void onClick(View v) {
      // Any state but 1 lets the toggle run: 0 becomes 2 and 2 becomes 0.
      if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) != 1) {
         if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 0) {
            ReactionCountStore.setReaction(this.container.mNewsTemplate.uniqueid, 2);
            this.container.mActionBuryNum.setTextColor(this.container.getResources().getColor(this.container.sceneTheme == StyleResources.Newssdk_NightTheme?ColorResIds.likes_bury_num_night:ColorResIds.likes_bury_num));
            this.container.mActionBuryImage.setImageResource(this.container.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_down_selected_night:DrawableResources2.newssdk_hand_down_selected);
            Animation animation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            animation.setFillAfter(true);
            this.container.mActionBuryImage.startAnimation(animation);
            this.container.mBuryAddOne.setText("+1");
            // Clears the like label animation so it does not run beside the bury label.
            this.container.mLikesAddOne.clearAnimation();
            this.container.mBuryAddOne.setVisibility(0);
            // The label uses the container's shared animation; 500 ms later a task posted through
            // a new Handler on the main thread's looper hides it.
            this.container.mBuryAddOne.startAnimation(this.container.animation);
            (new Handler()).postDelayed(new ContainerChannelMeiNv$6$1(this), 500L);
            if(NetworkUtil.isNetworkAvailable(this.container.getContext())) {
               // mDoType is 2 for a bury and 4 for an undo, written to the static field before
               // loadDetail gets it; offline only local state and the view change.
               ContainerChannelMeiNv.mDoType = 2;
               StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelMeiNv.mDoType, null);
            }

            // cai_num is left untouched, so with 7 the bury shows and stores 8, while undo shows
            // and stores 7 again rather than decrementing.
            this.container.mActionBuryNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(this.container.mNewsTemplate.cai_num).longValue() + 1L));
            ReactionCountStore.setBuryNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(this.container.mNewsTemplate.cai_num).intValue() + 1);
         } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 2) {
            ReactionCountStore.setReaction(this.container.mNewsTemplate.uniqueid, 0);
            this.container.mActionBuryNum.setTextColor(this.container.getResources().getColor(ColorResIds.likes_bury_num_normal));
            this.container.mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            Animation animation1 = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            animation1.setFillAfter(true);
            this.container.mActionBuryImage.startAnimation(animation1);
            // Called after the neutral color and icon are set, so whatever onThemeChanged applies
            // comes last.
            this.container.onThemeChanged();
            this.container.mBuryAddOne.setText("-1");
            this.container.mBuryAddOne.setVisibility(0);
            this.container.mBuryAddOne.startAnimation(this.container.animation);
            (new Handler()).postDelayed(new ContainerChannelMeiNv$6$2(this), 500L);
            if(NetworkUtil.isNetworkAvailable(this.container.getContext())) {
               ContainerChannelMeiNv.mDoType = 4;
               StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelMeiNv.mDoType, null);
            }

            this.container.mActionBuryNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(this.container.mNewsTemplate.cai_num).longValue()));
            ReactionCountStore.setBuryNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(this.container.mNewsTemplate.cai_num).intValue());
         }
      } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 1) {
         // Reached when the state is 1; only the already-liked toast is shown and no state or view
         // changes.
         this.container.showToast("您已经赞过");
      } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 2) {
         this.container.showToast("您已经踩过");
      }

   }
}
