/*
 * Replays a click on the title bar's center view through callOnClick. On API levels below 15 the
 * click is ignored.
 */
package com.qihoo360.newssdk.page;

import android.os.Build;
import android.view.View;

class NewsCommonWebViewPage$12 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$12(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(Build.VERSION.SDK_INT >= 15) {
         this.page.mTitleBar.getTitleBarCenter().callOnClick();
      }

   }
}
