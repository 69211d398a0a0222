/*
 * Handles web messages that begin with the "$setCommentbarVisiable:" prefix by showing or hiding
 * the native comment bar. Any other message, including null, returns false as not handled.
 */
package com.qihoo360.newssdk.page;

import com.qihoo.webkit.WebView;

import unnamed.SdkParams;
import unnamed.WebMessageHandler;

class NewsCommonWebViewPage$2 implements WebMessageHandler {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$2(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public boolean handleWebMessage(WebView webView, String message) {
      boolean handled;
      if(message != null && message.startsWith("$setCommentbarVisiable:")) {
         handled = true;
         message = message.substring("$setCommentbarVisiable:".length());
         // The bar is built through initCommentBar only when the value is "1" and native web is
         // supported. Otherwise the bar is set to GONE (8): for example, the suffix "0" hides it,
         // and so does "1" when native web is unsupported.
         if(SdkParams.isSupportNativeWeb() && "1".equals(message)) {
            this.page.initCommentBar();
         } else {
            this.page.mCommentBar.setVisibility(8);
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
