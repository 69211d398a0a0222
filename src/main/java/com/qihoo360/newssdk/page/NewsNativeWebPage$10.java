/*
 * Excludes a timing record from statistics when the record is missing or its URL fails the
 * invalid-URL or unsafe-URL check.
 */
package com.qihoo360.newssdk.page;

import unnamed.FileNameUtils;
import unnamed.StatFilter;
import unnamed.TimeCalcTask;

class NewsNativeWebPage$10
  implements StatFilter
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$10(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public boolean isNotStat(TimeCalcTask data)
  {
    return (data == null) || (FileNameUtils.isInvalidUrl(data.url)) || (FileNameUtils.isUnsafeUrl(data.url));
  }
}
