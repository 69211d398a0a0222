/*
 * Forwards pull-to-refresh to the detail page, calling refresh directly on API 21 and later.
 */
package com.qihoo360.newssdk.page;

import android.os.Build;

import unnamed.RefreshListener;

class PageRefreshListener implements RefreshListener {
    final NewsDetailViewPage page;

    PageRefreshListener(NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // PageRefreshRunnable reaches the page again through this listener's page field.
        if (Build.VERSION.SDK_INT >= 21) {
            this.page.refresh();
        } else {
            // Older platforms refresh after a short delay
            this.page.mHandler.postDelayed(new PageRefreshRunnable(this), 230L);
        }
    }
}
