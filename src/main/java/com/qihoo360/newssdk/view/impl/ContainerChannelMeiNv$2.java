/*
 * Callback for a favorite check bound to one TemplateNews; on return it hands the status to
 * AsyncDataJobThread.
 */
package com.qihoo360.newssdk.view.impl;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.AsyncDataJobThread;
import unnamed.CheckCallback2;

class ContainerChannelMeiNv$2 implements CheckCallback2 {
   final ContainerChannelMeiNv container;
   final TemplateNews templateNews;

   ContainerChannelMeiNv$2(ContainerChannelMeiNv container, TemplateNews templateNews) {
      this.container = container;
      this.templateNews = templateNews;
   }

   @Override
   public void onCheckReturn(int status) {
      // The identity comparison drops results that arrive after the container was rebound to
      // another template.
      if(this.container.mNewsTemplate == this.templateNews) {
         AsyncDataJobThread.getInstance().post(new ContainerChannelMeiNv$2$1(this, status));
      }

   }
}
