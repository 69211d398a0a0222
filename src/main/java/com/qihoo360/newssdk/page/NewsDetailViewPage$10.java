/*
 * Click handler that closes the bottom recommendation bar and reports the close as a statistics
 * event.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.DottingUtil;

class NewsDetailViewPage$10 implements View.OnClickListener {
    final NewsDetailViewPage page;

    NewsDetailViewPage$10(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The value 8 is View.GONE, so the bar stops taking layout space instead of just turning
        // invisible.
        this.page.mBottomRecommend.setVisibility(8);
        DottingUtil.reportEventWithParams(this.page.getContext(), "newsdtl_btmword_close", null);
    }
}
