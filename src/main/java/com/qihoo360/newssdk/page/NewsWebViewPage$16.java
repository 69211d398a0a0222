/*
 * Opens the comment page for the loaded article from the bottom bar, then reports the tap through
 * NewsStats with the location "detail_bottom".
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.NewsStats;

class NewsWebViewPage$16 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$16(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // A tap that comes too fast, or one made before article data is loaded, neither launches
        // nor reports.
        if (!this.page.isClickTooFast() && this.page.mWebInfoData != null) {
            // The sixth argument is true exactly when the comment bar count is zero; for example,
            // getCommentNum() of 0 gives true and 5 gives false.
            CommentInfoPage.launch(this.page, 1, null, this.page.mWebInfoData.url, this.page.mWebInfoData.title, this.page.mCommentBar.getCommentNum() == 0, this.page.sceneCommData, this.page.mTemplate, this.page.mWebInfoData.extraData);
            NewsStats.reportComment(this.page.getApplicationContext(), this.page.mTemplate, "detail_bottom");
        }
    }
}
