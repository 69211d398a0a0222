/*
 * Another view that relays its click to the title bar's center view, so both respond the same way.
 */
package com.qihoo360.newssdk.page;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class NewsWebViewPage$14 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$14(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    @TargetApi(15)
    public void onClick(View view) {
        // The version check keeps the API 15 call off older platforms, where the tap is ignored.
        if (Build.VERSION.SDK_INT >= 15) {
            this.page.mTitleBar.getTitleBarCenter().callOnClick();
        }
    }
}
