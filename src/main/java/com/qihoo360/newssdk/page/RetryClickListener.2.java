package com.qihoo360.newssdk.page;

import android.view.View;
import android.widget.Toast;

import unnamed.NetworkUtils3;
import unnamed.StringResources;

class RetryClickListener implements View.OnClickListener {
    final NewsVideoPage page;

    RetryClickListener(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Without a network, only a toast is shown and the list is left unchanged.
        if (!NetworkUtils3.isNetworkAvailable(page)) {
            Toast.makeText(page, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
        } else {
            // Reuses the stored retry arguments, then re-enables pull-to-load.
            page.loadVideoInfo(page.retryData, page.retryTempLate);
            page.mListView.setPullLoadEnable(true);
        }
    }
}
