package com.qihoo360.newssdk.page;

import android.view.ViewGroup;

import org.json.JSONObject;

import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.WebViewListener;

class NewsCommonWebViewPage$3 implements WebViewListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$3(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onPageFinished(String url) {
   }

   @Override
   public void onReload() {
      JSONObject zmtInfo;
      // Refills the header from zmtInfo on reload. Nothing changes when the data or zmtInfo is
      // missing.
      if(this.this$0.mWebInfoData != null) {
         zmtInfo = this.this$0.mWebInfoData.zmtInfo;
      } else {
         zmtInfo = null;
      }

      if(zmtInfo != null) {
         // optString yields an empty string for absent keys, so missing fields don't throw.
         String name = zmtInfo.optString("name");
         String textImg = zmtInfo.optString("textimg");
         String pic = zmtInfo.optString("pic");
         NewsImageLoader.getInstance().displayImage(textImg, this.this$0.mIvZmtBg, ImageOptions.getBgOptions(this.this$0.getContext()), this.this$0.mWebInfoData);
         NewsImageLoader.getInstance().displayImage(pic, this.this$0.mIvZmtLogo, ImageOptions.getLogoOptions(this.this$0.getContext()), this.this$0.mWebInfoData);
         this.this$0.mTvZmtName.setText(name);
      }

   }

   @Override
   public void onTitleChanged(String title) {
   }

   @Override
   public void onUrlChanged(String url) {
      try {
         // The comment bar is disabled on the fixed 404 page and re-enabled on any other URL.
         if("http://m.newsportal.example/404.html".equals(url)) {
            if(this.this$0.mCommentBar != null) {
               this.this$0.mCommentBar.setEnabled(false);
            }
         } else if(this.this$0.mCommentBar != null && !this.this$0.mCommentBar.isEnabled()) {
            this.this$0.mCommentBar.setEnabled(true);
         }

         // Height is reset to wrap content (-2) on every URL change. Any failure here is ignored.
         ViewGroup.LayoutParams layoutParams = this.this$0.mWebView.getLayoutParams();
         layoutParams.height = -2;
         this.this$0.mWebView.setLayoutParams(layoutParams);
      } catch (Throwable e) {
         ;
      }

   }

   @Override
   public void onWebViewReady() {
      if(this.this$0.mBehaviorIdentify != null) {
         this.this$0.mBehaviorIdentify.onWebViewReady();
      }

   }
}
