package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.event.TemplateEvent;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.TemplateMemoryCache;

class NewsPortalSingleView$5 extends TemplateEvent
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$5(NewsPortalSingleView paramNewsPortalSingleView)
  {
    this.owner = paramNewsPortalSingleView;
  }

  @Override
  public void onTemplateChanged(String paramString1, String paramString2)
  {
    // Only attribute-tag changes matter. Saved channel data is refreshed just when the changed
    // template belongs to this channel; uncached templates are ignored.
    if ("attrtag".equals(paramString2))
    {
      TemplateBase localTemplateBase = TemplateMemoryCache.load(paramString1);
      if ((localTemplateBase != null) && (localTemplateBase.channel != null) && (localTemplateBase.channel.equals(this.owner.mChannel)))
        ChannelStatusSync.refreshSavedData(this.owner.sceneChannelKey);
    }
  }
}
