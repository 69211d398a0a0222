/*
 * Click handler that reloads the page's web view, and does nothing when the web view is null.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NewsDetailViewPage page;

    ReloadClickListener(NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (this.page.mWebView != null) {
            this.page.mWebView.reload();
        }
    }
}
