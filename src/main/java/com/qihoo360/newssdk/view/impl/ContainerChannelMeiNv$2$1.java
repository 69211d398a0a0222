/*
 * Job run by AsyncDataJobThread for a favorite check: it records the returned status in the
 * favorite store, logs it to NewsStats, then posts the icon refresh onto the container view.
 */
package com.qihoo360.newssdk.view.impl;

import unnamed.NewsStats;
import unnamed.ReactionCountStore;

class ContainerChannelMeiNv$2$1 implements Runnable {
   final ContainerChannelMeiNv$2 callback;
   final int status;

   ContainerChannelMeiNv$2$1(ContainerChannelMeiNv$2 callback, int status) {
      this.callback = callback;
      this.status = status;
   }

   @Override
   public void run() {
      if(this.callback.container.mNewsTemplate == this.callback.templateNews) {
         // Status 1 stores and logs a favorite, 0 an unfavorite; any other status skips both, but
         // the refresh is still posted.
         if(this.status == 1) {
            ReactionCountStore.setFavorite(this.callback.templateNews.rawurl, 1);
            NewsStats.onFavorite(this.callback.container.getContext(), this.callback.templateNews);
         } else if(this.status == 0) {
            ReactionCountStore.setFavorite(this.callback.templateNews.rawurl, 0);
            NewsStats.onUnfavorite(this.callback.container.getContext(), this.callback.templateNews);
         }

         this.callback.container.post(new ContainerChannelMeiNv$2$1$1(this));
      }

   }
}
