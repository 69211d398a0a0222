/*
 * Delayed task that hides the bury label after an undone bury, using View.GONE.
 */
package com.qihoo360.newssdk.view.impl;

class ContainerChannelMeiNv$6$2 implements Runnable {
   final ContainerChannelMeiNv$6 listener;

   ContainerChannelMeiNv$6$2(ContainerChannelMeiNv$6 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.container.mBuryAddOne.setVisibility(8);
   }
}
