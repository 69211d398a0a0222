/*
 * Click handler that builds share data tagged "top_weixinfriends" and hands it to
 * ShareHelper.shareToWeixinFriend. It then logs the share through NewsStats and sends a click
 * report whose ext parameter names the share target.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.NewsStats;
import unnamed.ReportManager2;
import unnamed.ShareData2;
import unnamed.ShareHelper;
import unnamed.UrlConfig;

class NewsWebViewPage$9 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$9(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        ShareData2 shareData = this.page.getShareNewsData(this.page.getShareReportData(), "top_weixinfriends");
        ShareHelper.shareToWeixinFriend(this.page, shareData);
        NewsStats.shareNewsItem(this.page.getApplicationContext(), shareData, "weixinfriends");
        // Scene, refer, stype, channel and source values all come from shareData.shareSource, so
        // that object must be present for the report to be built.
        ReportManager2.reportClickEvent(this.page.getApplicationContext(), shareData.shareSource.scene, shareData.shareSource.subscene, shareData.shareSource.referScene, shareData.shareSource.referSubscene, shareData.shareSource.stype, "share", shareData.scene, UrlConfig.getSrvC2Url(), shareData.shareSource.channel, "&ext=weixinfriends&source=" + shareData.shareSource.source);
    }
}
