/*
 * Places the related-article templates into the page's item list under a recommendation tip, then
 * applies default recommendation data and refreshes the adapter once content is rendered.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.NewsItem3;
import unnamed.StringResources;

class NewsNativeWebPage$12$1
  implements Runnable
{
  final NewsNativeWebPage$12 callback;
  final List templates;
  
  NewsNativeWebPage$12$1(NewsNativeWebPage$12 callback, List templates)
  {
    this.callback = callback;
    this.templates = templates;
  }
  
  public void run()
  {
    // Stored even when null or empty, so the cache always reflects the latest response.
    this.callback.page.relateCache = this.templates;
    if ((this.callback.page.relateCache != null) && (this.callback.page.relateCache.size() > 0))
    {
      int count = 0;
      int hasVideo = 0;
      for (int i = 0; i < this.callback.page.relateCache.size(); i++)
      {
        TemplateBase item = this.callback.page.relateCache.get(i);
        if ((item != null) && ((item instanceof NewsItem3)))
        {
          count++;
          // Latches to 1 once any NewsItem3 has type 61; later items never reset it.
          hasVideo = (hasVideo == 0) && (((NewsItem3)item).type != 61) ? 0 : 1;
        }
      }
      // Nothing is shown unless at least one template is a NewsItem3, but then all templates are
      // shown, not only those.
      if (count > 0)
      {
        String tip = "tagTip_" + this.callback.page.getString(StringResources.news_native_recommend);
        this.callback.page.mItems.setData(tip, 300);
        if ((this.callback.page.relateVideoNumLimit) && (hasVideo != 0))
        {
          // With the limit on and such an item present, more than three templates are cut to the
          // first three plus a SubTypeData entry carrying the scene data.
          if (this.callback.page.relateCache.size() > 3)
          {
            this.callback.page.mItems.setData(this.callback.page.relateCache.subList(0, 3), 400);
            NativeRecyclerViewAdapter.SubTypeData subTypeData = new NativeRecyclerViewAdapter.SubTypeData("查看更多");
            subTypeData.sceneData = this.callback.page.sceneCommData;
            this.callback.page.mItems.setData(subTypeData, 500);
          }
          else
          {
            this.callback.page.mItems.setData(this.callback.page.relateCache, 400);
          }
        }
        else
        {
          this.callback.page.mItems.setData(this.callback.page.relateCache, 400);
        }
      }
    }
    // Runs whether or not any templates arrived.
    this.callback.page.setDefaultTuiJianData();
    if (this.callback.page.mItems.isContentRendered()) {
      this.callback.page.notifyDataSetChanged();
    }
  }
}
