/*
 * Filters timing records out of statistics. A record is skipped when it is null, or when its URL
 * is a file URL or one marked as ignored.
 */
package com.qihoo360.newssdk.page;

import unnamed.FileNameUtils;
import unnamed.StatFilter;
import unnamed.TimeCalcTask;

class NewsCommonWebViewPage$19 implements StatFilter {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$19(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public boolean isNotStat(TimeCalcTask data) {
      return data == null || FileNameUtils.isFileUrl(data.url) || FileNameUtils.isIgnoredUrl(data.url);
   }
}
