/*
 * Delayed task that hides the like label after a like by setting it to View.GONE.
 */
package com.qihoo360.newssdk.view.impl;

class ContainerChannelMeiNv$5$1 implements Runnable {
   final ContainerChannelMeiNv$5 listener;

   ContainerChannelMeiNv$5$1(ContainerChannelMeiNv$5 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.container.mLikesAddOne.setVisibility(8);
   }
}
