/*
 * Click handler that opens an item's detail: unless clicks come too fast, it marks the item's text
 * style, refreshes text and color, jumps to the item's URL and reports the click.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class ContainerChannelMeiNv$3 implements View.OnClickListener {
   final ContainerChannelMeiNv container;

   ContainerChannelMeiNv$3(ContainerChannelMeiNv container) {
      this.container = container;
   }

   @Override
   public void onClick(View v) {
      if(!this.container.isClickTooFast()) {
         if(this.container.mNewsTemplate != null) {
            // The style value is set and cached before the refresh calls and the jump, so both run
            // with it already in place.
            this.container.mNewsTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(this.container.mNewsTemplate);
            this.container.updateText();
            this.container.updateTextColor(this.container.sceneTheme);
            ActionJump.actionJumpUrlByTemplate(this.container.getContext(), this.container.mNewsTemplate);
            ReportManager2.reportClick(this.container.getContext(), this.container.mNewsTemplate, "&ext=beauty_detail_click");
         }

      }
   }
}
