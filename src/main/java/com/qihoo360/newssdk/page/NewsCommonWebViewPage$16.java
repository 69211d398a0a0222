/*
 * Opens the comment page for the current article, skipping throttled clicks and clicks made while
 * article data is null. It always passes true where the sibling launcher derives the flag from a
 * zero comment count, and it sends no statistic.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$16 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$16(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.page.isClickTooFast() && this.page.mWebInfoData != null) {
         CommentInfoPage.launch(this.page.getActivity(), 1, null, this.page.mWebInfoData.docId, this.page.mWebInfoData.docTitle, true, this.page.sceneCommData, this.page.mTemplate, this.page.mWebInfoData.sourceId);
      }

   }
}
