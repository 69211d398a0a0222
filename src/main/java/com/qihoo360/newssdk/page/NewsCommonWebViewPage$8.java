/*
 * Shares the current article to weixin friends. It builds share data from the page's report data
 * with the tag "top_weixinfriends" and hands it to ShareHelper. It then records the share in
 * NewsStats and sends a click report.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.NewsStats;
import unnamed.ReportManager2;
import unnamed.ShareData;
import unnamed.ShareHelper;
import unnamed.UrlConfig;

class NewsCommonWebViewPage$8 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$8(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      ShareData shareData = this.this$0.getShareNewsData(this.this$0.getShareReportData(), "top_weixinfriends");
      ShareHelper.shareToWeixinFriend(this.this$0.getContext(), shareData);
      NewsStats.shareNewsItem(this.this$0.getContext().getApplicationContext(), shareData, "weixinfriends");
      // The report uses the action "share", the scene from the share data, and the URL from
      // getSrvC2Url. Its extra query is "&ext=weixinfriends&source=" followed by sourceExt.
      ReportManager2.reportClickEvent(this.this$0.getContext().getApplicationContext(), shareData.shareSource.sourceType, shareData.shareSource.sourceId, shareData.shareSource.sourceName, shareData.shareSource.sourcePos, shareData.shareSource.sourceUrl, "share", shareData.scene, UrlConfig.getSrvC2Url(), shareData.shareSource.sourcePage, "&ext=weixinfriends&source=" + shareData.shareSource.sourceExt);
   }
}
