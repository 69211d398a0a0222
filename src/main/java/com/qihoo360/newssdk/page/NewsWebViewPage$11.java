/*
 * Forwards this click to the title bar's center view, so tapping here acts like tapping that
 * center.
 */
package com.qihoo360.newssdk.page;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class NewsWebViewPage$11 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$11(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    @TargetApi(15)
    public void onClick(View view) {
        // View.callOnClick exists only from API 15, so on older devices the click does nothing.
        if (Build.VERSION.SDK_INT >= 15) {
            this.page.mTitleBar.getTitleBarCenter().callOnClick();
        }
    }
}
