/*
 * Left-button listener of the mobile-data dialog. It sends the captured context, web view and URL
 * to WebViewDownloader.dealNeedGoBack, which goes back in history or closes the page without
 * downloading.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.newssdk.ui.common.CommonWebView;

class GoBackClickListener implements View.OnClickListener {

    final WebViewDownloader outer;

    final Context context;
    final CommonWebView view;
    final String url;

    GoBackClickListener(WebViewDownloader outer, Context context, CommonWebView view, String url) {
        this.outer = outer;
        this.context = context;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        outer.dealNeedGoBack(context, view, url);
    }
};
