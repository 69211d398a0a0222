package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.NewsStats;

class NewsCommonWebViewPage$15 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$15(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Ignores rapid repeat clicks and clicks made before page data exists. The flag is true when
      // the comment bar shows zero comments. The stat is reported only after launching.
      if(!this.this$0.isClickTooFast() && this.this$0.mWebInfoData != null) {
         CommentInfoPage.launch(this.this$0.getActivity(), 1, null, this.this$0.mWebInfoData.docId, this.this$0.mWebInfoData.docTitle, this.this$0.mCommentBar.getCommentNum() == 0, this.this$0.sceneCommData, this.this$0.mTemplate, this.this$0.mWebInfoData.sourceId);
         NewsStats.reportComment(this.this$0.getContext().getApplicationContext(), this.this$0.mTemplate, "detail_bottom");
      }

   }
}
