/*
 * Reacts to web view events for the page. On reload it refills the media-account header from the
 * article's zmtInfo JSON. On URL changes it toggles the comment bar and resets the web view
 * height, and on readiness it notifies the behavior identifier. Page-finished and title-changed
 * events are ignored.
 */
package com.qihoo360.newssdk.page;

import android.view.ViewGroup;

import org.json.JSONObject;

import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.WebViewListener;

class NewsCommonWebViewPage$3 implements WebViewListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$3(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onPageFinished(String url) {
   }

   @Override
   public void onReload() {
      JSONObject zmtInfo;
      // zmtInfo stays null when there is no article data, so the header is left untouched.
      if(this.page.mWebInfoData != null) {
         zmtInfo = this.page.mWebInfoData.zmtInfo;
      } else {
         zmtInfo = null;
      }

      if(zmtInfo != null) {
         // optString returns an empty string for missing keys, so absent fields load an empty
         // image URL and an empty name instead of throwing.
         String name = zmtInfo.optString("name");
         String textImg = zmtInfo.optString("textimg");
         String pic = zmtInfo.optString("pic");
         NewsImageLoader.getInstance().displayImage(textImg, this.page.mIvZmtBg, ImageOptions.getBgOptions(this.page.getContext()), this.page.mWebInfoData);
         NewsImageLoader.getInstance().displayImage(pic, this.page.mIvZmtLogo, ImageOptions.getLogoOptions(this.page.getContext()), this.page.mWebInfoData);
         this.page.mTvZmtName.setText(name);
      }

   }

   @Override
   public void onTitleChanged(String title) {
   }

   @Override
   public void onUrlChanged(String url) {
      try {
         // A fixed error-page URL disables the comment bar. Any other URL re-enables the bar only
         // when it is currently disabled.
         if("http://m.newsportal.example/404.html".equals(url)) {
            if(this.page.mCommentBar != null) {
               this.page.mCommentBar.setEnabled(false);
            }
         } else if(this.page.mCommentBar != null && !this.page.mCommentBar.isEnabled()) {
            this.page.mCommentBar.setEnabled(true);
         }

         ViewGroup.LayoutParams layoutParams = this.page.mWebView.getLayoutParams();
         // A height of -2 is WRAP_CONTENT, so the web view resizes to its content after each URL
         // change.
         layoutParams.height = -2;
         this.page.mWebView.setLayoutParams(layoutParams);
      } catch (Throwable e) {
         // Errors here are swallowed, for example a null web view or null layout params.
         ;
      }

   }

   @Override
   public void onWebViewReady() {
      if(this.page.mBehaviorIdentify != null) {
         this.page.mBehaviorIdentify.onWebViewReady();
      }

   }
}
