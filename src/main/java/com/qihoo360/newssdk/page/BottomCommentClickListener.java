/*
 * Opens the comment page for the loaded image set when the bottom comment entry is tapped, and
 * reports the tap as a comment statistic with the source "detail_bottom". Both steps are skipped
 * while clicks come too fast or before detail data exists.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.NewsStats;

class BottomCommentClickListener implements View.OnClickListener {

    final NewsImagePage page;

    BottomCommentClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The null check guards the pageUrl and rptid reads below; LoadDetailTask sets
        // mImageWallData after a successful load.
        if (!page.isClickTooFast() && page.mImageWallData != null) {
            // The boolean is true when the comment bar shows zero comments; the last argument is
            // the news template's t field, or empty for other templates.
            CommentInfoPage.launch(page, 1, null, page.mImageWallData.pageUrl,
                page.mImageWallData.rptid,
                page.mCommentBar.getCommentNum() == 0, page.sceneCommData,
                page.mTemplate, page.mTemplate != null && page.mTemplate instanceof TemplateNews
                ? ((TemplateNews) page.mTemplate).t : "");
            NewsStats.reportComment(page.getApplicationContext(),
                page.mTemplate, "detail_bottom");
        }
    }

}
