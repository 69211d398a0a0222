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
        // Without a connection only a toast is shown and no request is made.
        if (!NetworkUtils3.isConnected(page)) {
            Toast.makeText(page,
                page.getResources().getString(StringResources.net_no_connect_tips),
                Toast.LENGTH_SHORT)
                 .show();
            return;
        }
        // Repeats the last detail request with the URL and API saved by LoadDetailTask.
        page.loadImageDetalByUrl(page.retryRawUrl, page.retryDetailApi);

    }
}
