/*
 * Starts sharing from the top of the detail page with the source tag "detail_top", ignoring taps
 * that come too fast.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

/************* 定义监听器 *************/
class ShareTopClickListener implements View.OnClickListener {

    final NewsImagePage page;

    ShareTopClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!page.isClickTooFast()) {
            page.doShare("detail_top");
        }
    }
}
