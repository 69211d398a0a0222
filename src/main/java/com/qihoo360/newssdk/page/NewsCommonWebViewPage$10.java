/*
 * Forwards a click to the title bar's center view by invoking its click handler. It is skipped
 * below API level 15, where View.callOnClick is unavailable.
 */
package com.qihoo360.newssdk.page;

import android.os.Build;
import android.view.View;

class NewsCommonWebViewPage$10 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$10(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(Build.VERSION.SDK_INT >= 15) {
         this.page.mTitleBar.getTitleBarCenter().callOnClick();
      }

   }
}
