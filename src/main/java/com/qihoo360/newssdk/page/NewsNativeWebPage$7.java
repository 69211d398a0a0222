/*
 * Removes an ad entry from the page's items when its template asks to be removed, matching by
 * unique id. The list is refreshed only if an entry was actually removed.
 */
package com.qihoo360.newssdk.page;

import android.os.Bundle;

import java.util.Iterator;

import unnamed.AdTemplateBase;
import unnamed.AdTemplateListener;
import unnamed.TemplateAd;

class NewsNativeWebPage$7
  implements AdTemplateListener
{
  final NewsNativeWebPage page;

  NewsNativeWebPage$7(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onAdTemplateRemove(AdTemplateBase adTemplate, Bundle bundle)
  {
    boolean removed = false;
    Iterator iterator = this.page.mItems.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      // Only the first matching entry is removed, and the loop stops right after removal, before
      // the iterator is used again.
      if ((item instanceof TemplateAd) && (adTemplate.getUniqueId().equals(((TemplateAd)item).uniqueid)))
      {
        this.page.mItems.remove(item);
        removed = true;
        break;
      }
    }
    if (removed) {
      this.page.notifyDataSetChanged();
    }
  }
}
