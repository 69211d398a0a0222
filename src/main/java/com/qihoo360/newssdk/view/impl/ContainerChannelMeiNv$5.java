/*
 * Like button handler that toggles the item's like state in ReactionCountStore, keyed by uniqueid,
 * where 0 is none, 1 liked and 2 buried. Each toggle updates the icon, the count's color and text,
 * plays the icon and label animations and, when the network is up, sends the action through
 * StatusLoader using the shared static mDoType. A buried item cannot be liked and only gets a
 * toast.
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

class ContainerChannelMeiNv$5 implements View.OnClickListener {
   final ContainerChannelMeiNv container;

   ContainerChannelMeiNv$5(ContainerChannelMeiNv container) {
      this.container = container;
   }

   @Override
   public void onClick(View v) {
      // Any state but 2 lets the toggle run: 0 becomes 1 and 1 becomes 0.
      if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) != 2) {
         if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 0) {
            ReactionCountStore.setReaction(this.container.mNewsTemplate.uniqueid, 1);
            NewsStats.onLike(this.container.getContext(), this.container.mNewsTemplate);
            this.container.mActionLikesNum.setTextColor(this.container.getResources().getColor(this.container.sceneTheme == StyleResources.Newssdk_NightTheme?ColorResIds.likes_bury_num_night:ColorResIds.likes_bury_num));
            this.container.mActionLikesImage.setImageResource(this.container.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_up_selected_night:DrawableResources2.newssdk_hand_up_selected);
            Animation animation = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            animation.setFillAfter(true);
            this.container.mActionLikesImage.startAnimation(animation);
            this.container.mLikesAddOne.setText("+1");
            // Stops a running bury label animation before the like label is shown.
            this.container.mBuryAddOne.clearAnimation();
            this.container.mLikesAddOne.setVisibility(0);
            // The label uses the container's shared animation; 500 ms later a task posted through
            // a new Handler on the main thread's looper, where clicks run, hides it.
            this.container.mLikesAddOne.startAnimation(this.container.animation);
            (new Handler()).postDelayed(new ContainerChannelMeiNv$5$1(this), 500L);
            if(NetworkUtil.isNetworkAvailable(this.container.getContext())) {
               // The static mDoType is written before being passed to loadDetail: 1 for a like, 3
               // for an undo; offline nothing is sent, yet local state and the view still change.
               ContainerChannelMeiNv.mDoType = 1;
               StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelMeiNv.mDoType, null);
            }

            // zan_num itself is never changed here, so with 41 the like shows and stores 42, and
            // undo shows and stores 41 again rather than decrementing.
            this.container.mActionLikesNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(this.container.mNewsTemplate.zan_num).longValue() + 1L));
            ReactionCountStore.setLikesNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(this.container.mNewsTemplate.zan_num).intValue() + 1);
         } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 1) {
            ReactionCountStore.setReaction(this.container.mNewsTemplate.uniqueid, 0);
            this.container.mActionLikesNum.setTextColor(this.container.getResources().getColor(ColorResIds.likes_bury_num_normal));
            this.container.mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            Animation animation1 = AnimationUtils.loadAnimation(this.container.getContext(), AnimResIds.newssdk_zancai_in_out);
            animation1.setFillAfter(true);
            this.container.mActionLikesImage.startAnimation(animation1);
            // Runs after the neutral color and icon are set, so whatever onThemeChanged applies
            // comes last.
            this.container.onThemeChanged();
            this.container.mLikesAddOne.setText("-1");
            this.container.mLikesAddOne.setVisibility(0);
            this.container.mLikesAddOne.startAnimation(this.container.animation);
            (new Handler()).postDelayed(new ContainerChannelMeiNv$5$2(this), 500L);
            if(NetworkUtil.isNetworkAvailable(this.container.getContext())) {
               ContainerChannelMeiNv.mDoType = 3;
               StatusLoader.loadDetail(this.container.getContext(), this.container.mNewsTemplate.rawurl, this.container.mNewsTemplate.ucheck, "list", ContainerChannelMeiNv.mDoType, null);
            }

            this.container.mActionLikesNum.setText(TextFormatter.formatCount(this.container.getContext(), Long.valueOf(this.container.mNewsTemplate.zan_num).longValue()));
            ReactionCountStore.setLikesNum(this.container.mNewsTemplate.uniqueid, Integer.valueOf(this.container.mNewsTemplate.zan_num).intValue());
         }
      } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 1) {
         this.container.showToast("您已经赞过");
      } else if(ReactionCountStore.getReaction(this.container.mNewsTemplate.uniqueid) == 2) {
         // Reached when the state is 2; only the already-buried toast is shown and nothing else
         // changes.
         this.container.showToast("您已经踩过");
      }

   }
}
