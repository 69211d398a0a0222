/*
 * Forwards the click to the title bar center's own click handler. It does this only on API 15 or
 * later, where callOnClick exists.
 */
package com.qihoo360.newssdk.page;

import android.os.Build;
import android.view.View;

class NewsCommonWebViewPage$13 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$13(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(Build.VERSION.SDK_INT >= 15) {
         this.page.mTitleBar.getTitleBarCenter().callOnClick();
      }

   }
}
