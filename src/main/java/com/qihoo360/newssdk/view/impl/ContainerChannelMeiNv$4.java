/*
 * Click handler on the beauty image that opens a one-image viewer page for the container's image
 * URL and reports the click.
 */
package com.qihoo360.newssdk.view.impl;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.page.NewsImagePage;

import java.util.ArrayList;

import unnamed.ReportManager2;
import unnamed.ViewModeRegistry;

class ContainerChannelMeiNv$4 implements View.OnClickListener {
   final ContainerChannelMeiNv container;

   ContainerChannelMeiNv$4(ContainerChannelMeiNv container) {
      this.container = container;
   }

   @Override
   public void onClick(View v) {
      // Nothing happens when there is no template, when no-image mode is enabled for its scene and
      // subscene, or when the URL is null or empty.
      if(this.container.mNewsTemplate != null && !ViewModeRegistry.isEnableNoImageMode(this.container.mNewsTemplate.scene, this.container.mNewsTemplate.subscene) && !TextUtils.isEmpty(this.container.mImageUrl)) {
         ArrayList<String> imgList = new ArrayList<>();
         imgList.add(this.container.mImageUrl);
         // Index 0 selects the list's only entry.
         NewsImagePage.startPageSimpleType(this.container.getContext(), null, imgList, null, 0);
         ReportManager2.reportClick(this.container.getContext(), this.container.mNewsTemplate, "&ext=beauty_list_imgclick");
      }

   }
}
