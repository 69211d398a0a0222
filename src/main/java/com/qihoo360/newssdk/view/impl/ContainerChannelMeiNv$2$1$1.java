/*
 * Posted to the container view after the favorite store is written, it redraws the favorite icon
 * from the stored value.
 */
package com.qihoo360.newssdk.view.impl;

import unnamed.DrawableResources2;
import unnamed.ReactionCountStore;
import unnamed.StyleResources;

class ContainerChannelMeiNv$2$1$1 implements Runnable {
   final ContainerChannelMeiNv$2$1 task;

   ContainerChannelMeiNv$2$1$1(ContainerChannelMeiNv$2$1 task) {
      this.task = task;
   }

   @Override
   public void run() {
      // Checked again because the container may have been bound to another template since the
      // post; on a mismatch the icon is left alone.
      if(this.task.callback.container.mNewsTemplate == this.task.callback.templateNews) {
         // A stored 1 picks the pressed icon in its night or day form, 0 the normal icon; any
         // other value changes nothing.
         if(this.task.callback.container.mFavorite != null && ReactionCountStore.getFavorite(this.task.callback.templateNews.rawurl) == 1) {
            this.task.callback.container.mFavorite.setImageResource(this.task.callback.container.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_favorite_pressed_night:DrawableResources2.newssdk_favorite_pressed);
         } else if(this.task.callback.container.mFavorite != null && ReactionCountStore.getFavorite(this.task.callback.templateNews.rawurl) == 0) {
            this.task.callback.container.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
         }
      }

   }
}
