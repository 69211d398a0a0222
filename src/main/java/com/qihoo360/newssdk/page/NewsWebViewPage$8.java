/*
 * Click handler that closes the page with finish(), with no checks and the default exit
 * transition.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$8 implements View.OnClickListener {
    final NewsWebViewPage page;

    NewsWebViewPage$8(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        this.page.finish();
    }
}
