package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.DottingUtil;

class NewsDetailViewPage$10 implements View.OnClickListener {
    final /* synthetic */ NewsDetailViewPage this$0;

    NewsDetailViewPage$10(NewsDetailViewPage newsDetailViewPage) {
        this.this$0 = newsDetailViewPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 8 is View.GONE, so the bar also gives up its space. The close is reported every time.
        this.this$0.mBottomRecommend.setVisibility(8);
        DottingUtil.reportEventWithParams(this.this$0.getContext(), "newsdtl_btmword_close", null);
    }
}
