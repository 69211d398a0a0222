package com.qihoo360.newssdk.page;

import android.view.View;

/**
 * The ad strip under the player handles its own clicks; a click on its frame does nothing.
 */
class AdClickListener implements View.OnClickListener {
    final NewsVideoViewPage page;

    AdClickListener(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
    }
}
