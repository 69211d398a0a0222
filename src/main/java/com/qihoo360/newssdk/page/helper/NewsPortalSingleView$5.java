/*
 * Template-change listener that acts only on the key "attrtag": it loads the changed template from
 * the memory cache and, if that template belongs to the owner's channel, refreshes the saved data
 * under the owner's scene-channel key.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.event.TemplateEvent;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.TemplateMemoryCache;

class NewsPortalSingleView$5 extends TemplateEvent
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$5(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onTemplateChanged(String uniqueId, String key)
  {
    if ("attrtag".equals(key))
    {
      TemplateBase template = TemplateMemoryCache.load(uniqueId);
      if ((template != null) && (template.channel != null) && (template.channel.equals(this.owner.mChannel)))
        ChannelStatusSync.refreshSavedData(this.owner.sceneChannelKey);
    }
  }
}
