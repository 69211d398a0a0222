/*
 * Opens the comment page for the loaded image set when tapped, unless clicks come too fast or
 * detail data is still null.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

class CommentClickListener implements View.OnClickListener {

    final NewsImagePage page;

    CommentClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!page.isClickTooFast() && page.mImageWallData != null) {
            // Unlike the bottom listener, this passes true unconditionally and reports no
            // statistic.
            CommentInfoPage.launch(page, 1, null, page.mImageWallData.pageUrl,
                page.mImageWallData.rptid, true, page.sceneCommData, page.mTemplate,
                page.mTemplate != null && page.mTemplate instanceof TemplateNews
                ? ((TemplateNews) page.mTemplate).t : "");
        }
    }
}
