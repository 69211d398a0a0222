/*
 * Click listener whose only effect is writing a debug log line under the "NewsVideoPage" tag; it
 * changes no page state.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.Logger2;

class MvpadViewClickListener implements View.OnClickListener {
    final NewsVideoPage page;

    MvpadViewClickListener(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("NewsVideoPage", "mvpadView Click");
    }
}
