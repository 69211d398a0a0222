/*
 * Retry buttons for the image and video pages: without a network they show a short toast,
 * otherwise they rerun the last load with the arguments each page saved for retry.
 */
package com.qihoo360.newssdk.page;

import android.view.View;
import android.widget.Toast;

import unnamed.NetworkUtils3;
import unnamed.StringResources;

class RetryClickListener implements View.OnClickListener {

    final NewsImagePage page;

    RetryClickListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils3.isConnected(page)) {
            Toast.makeText(page,
                page.getResources().getString(StringResources.net_no_connect_tips),
                Toast.LENGTH_SHORT)
                 .show();
            return;
        }
        // LoadDetailTask sets retryRawUrl and retryDetailApi, so this repeats the last detail
        // request.
        page.loadImageDetalByUrl(page.retryRawUrl, page.retryDetailApi);

    }

    /** The same retry for NewsVideoPage, from the other version of this class. */
    static class ForVideoPage implements View.OnClickListener {
        final NewsVideoPage page;

        ForVideoPage(NewsVideoPage page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            if (!NetworkUtils3.isNetworkAvailable(page)) {
                Toast.makeText(page, StringResources.video_error_net, Toast.LENGTH_SHORT).show();
            } else {
                page.loadVideoInfo(page.retryData, page.retryTempLate);
                // Pull-to-load is turned back on along with the reload.
                page.mListView.setPullLoadEnable(true);
            }
        }
    }
}
