/*
 * Wraps the ad templates received for one ad space into TemplateAd items on the UI thread. It
 * stores them in the page's item list under slot 600 for space 16 or slot 200 for space 15.
 */
package com.qihoo360.newssdk.page;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdTemplateBase;
import unnamed.FeatureSwitch2;
import unnamed.SdkParams;
import unnamed.TemplateAd;

class NewsNativeWebPage$13$1
  implements Runnable
{
  final NewsNativeWebPage$13 callback;
  final List adTemplates;
  
  NewsNativeWebPage$13$1(NewsNativeWebPage$13 callback, List adTemplates)
  {
    this.callback = callback;
    this.adTemplates = adTemplates;
  }
  
  public void run()
  {
    ArrayList list = new ArrayList();
    if (this.adTemplates != null)
    {
      if (SdkParams.isDebug()) {
        Log.e("requestAd", "拉取到广告:" + this.adTemplates.toString());
      }
      Iterator iterator = this.adTemplates.iterator();
      while (iterator.hasNext())
      {
        AdTemplateBase ad = (AdTemplateBase)iterator.next();
        if (ad != null) {
          list.add(new TemplateAd(ad));
        }
        // When the feature switch is on and the page has an ad callback, each ad gets its own weak
        // reference to that callback.
        if ((FeatureSwitch2.isEnabled()) && (this.callback.page.adTemplateCallbackInterface != null))
        {
          WeakReference reference = new WeakReference(this.callback.page.adTemplateCallbackInterface);
          if ((ad != null) && ((ad instanceof AdTemplateBase))) {
            ad.setListener(reference);
          }
        }
      }
    }
    // Only space types 16 and 15 are handled; for any other type the built list changes nothing.
    if (this.callback.adSpaceType == 16)
    {
      // An empty response keeps existing ads in the slot, and a slot that still has no data is set
      // to null.
      if ((list != null) && (list.size() > 0)) {
        this.callback.page.mItems.setData(list, 600);
      }
      if (!this.callback.page.mItems.isHaveData(600)) {
        this.callback.page.mItems.setData(null, 600);
      }
      if (this.callback.page.mItems.isContentRendered()) {
        this.callback.page.notifyDataSetChanged();
      }
    }
    else if (this.callback.adSpaceType == 15)
    {
      if ((list != null) && (list.size() > 0)) {
        this.callback.page.mItems.setData(list, 200);
      }
      if (!this.callback.page.mItems.isHaveData(200)) {
        this.callback.page.mItems.setData(null, 200);
      }
      if (this.callback.page.mItems.isContentRendered()) {
        this.callback.page.notifyDataSetChanged();
      }
    }
  }
}
