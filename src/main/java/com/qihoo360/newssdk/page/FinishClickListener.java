/*
 * Closes the image page by calling finish on every click, with no click-rate check.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NewsImagePage page;

    FinishClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.finish();
    }
}
