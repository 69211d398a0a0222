package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$16 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$16(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.this$0.isClickTooFast() && this.this$0.mWebInfoData != null) {
         // Works like the bottom comment button, except the flag is always true and no comment
         // stat is reported.
         CommentInfoPage.launch(this.this$0.getActivity(), 1, null, this.this$0.mWebInfoData.docId, this.this$0.mWebInfoData.docTitle, true, this.this$0.sceneCommData, this.this$0.mTemplate, this.this$0.mWebInfoData.sourceId);
      }

   }
}
