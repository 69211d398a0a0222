/*
 * Starts sharing from the detail page's bottom bar with the source tag "detail_bottom", ignoring
 * taps that come too fast.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class ShareBottomClickListener implements View.OnClickListener {

    final NewsImagePage page;

    ShareBottomClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!page.isClickTooFast()) {
            page.doShare("detail_bottom");
        }
    }
}
