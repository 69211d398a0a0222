/*
 * Shows NewsWebViewPage without its title bar and moves the progress bar off screen. When
 * immersive mode is supported, the web view is pushed below the status bar. The KEY_FROM extra, 1
 * by default, marks stock sources: 3 for the stock page, 4 for stock news.
 */
package com.qihoo360.newssdk.page;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.page.sync.ActivityResultSync;

import unnamed.DensityUtil;
import unnamed.ImmersiveUtils;
import unnamed.ResourceIds3;

public class BlankNewsWebViewPage extends NewsWebViewPage {
    public static final String KEY_FROM = "KEY_FROM";
    boolean isFromStockPage = false;
    boolean isFromStockNews = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            isFromStockPage = getIntent().getIntExtra(KEY_FROM, 1) == 3;
            isFromStockNews = getIntent().getIntExtra(KEY_FROM, 1) == 4;
        }
        findViewById(ResourceIds3.newswebviewpage_newstitlebar).setVisibility(View.GONE);

        // Both stock sources turn off night mode and the web view's loading display.
        if (isFromStockPage || isFromStockNews) {
            mWebView.setAllowNightMode(false);
        }


        if (isFromStockPage || isFromStockNews) {
            mWebView.setShowWebViewLoading(false);
        }


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        int topMargin = 0;
        if (ImmersiveUtils.isImmersiveSupported()) {
            topMargin = DensityUtil.getStatusBarHeight(this);
        }
        // Without immersive support the margin is 0, so the web view sits at the very top.
        params.topMargin = topMargin;
        mWebView.setLayoutParams(params);

        findViewById(ResourceIds3.newswebviewpage_pb_progress).setTranslationY(-2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the stock page source reports back, with code 3 and no data, to listeners
        // registered under this class name.
        if (isFromStockPage) {
            ActivityResultSync.notifyBack(BlankNewsWebViewPage.class.getName(), 3, null);
        }
    }
}
