/*
 * Forwards this click to the title bar's center view, running whatever click listener that view
 * has.
 */
package com.qihoo360.newssdk.page;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class NewsWebViewPage$13 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$13(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    @TargetApi(15)
    public void onClick(View view) {
        // callOnClick is only available from API 15, so below that level this handler silently
        // does nothing.
        if (Build.VERSION.SDK_INT >= 15) {
            this.page.mTitleBar.getTitleBarCenter().callOnClick();
        }
    }
}
