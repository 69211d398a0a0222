/*
 * Opens the comment page for the current article and reports a comment statistic tagged
 * "detail_bottom". Clicks that come too fast, or arrive before article data exists, are ignored.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.NewsStats;

class NewsCommonWebViewPage$15 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$15(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.page.isClickTooFast() && this.page.mWebInfoData != null) {
         // The boolean argument is derived from the comment bar's count: a count of 0 passes true,
         // while a count of 3 passes false.
         CommentInfoPage.launch(this.page.getActivity(), 1, null, this.page.mWebInfoData.docId, this.page.mWebInfoData.docTitle, this.page.mCommentBar.getCommentNum() == 0, this.page.sceneCommData, this.page.mTemplate, this.page.mWebInfoData.sourceId);
         NewsStats.reportComment(this.page.getContext().getApplicationContext(), this.page.mTemplate, "detail_bottom");
      }

   }
}
