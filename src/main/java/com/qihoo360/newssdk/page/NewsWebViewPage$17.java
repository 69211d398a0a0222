/*
 * Opens the comment page for the loaded article, always passing true as the sixth argument
 * whatever the comment count is, and sends no statistics.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$17 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$17(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // Uses the same fast-click and null-data guards as the bottom-bar comment launcher.
        if (!this.page.isClickTooFast() && this.page.mWebInfoData != null) {
            CommentInfoPage.launch(this.page, 1, null, this.page.mWebInfoData.url, this.page.mWebInfoData.title, true, this.page.sceneCommData, this.page.mTemplate, this.page.mWebInfoData.extraData);
        }
    }
}
