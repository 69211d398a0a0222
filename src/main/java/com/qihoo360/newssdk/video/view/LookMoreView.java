/*
 * Footer view for a related-content list that switches between a loading state, shown as a spinner
 * plus a loading title, and a "look more" title. It is built from its layout through inflate, and
 * its child views are looked up in onFinishInflate, so setStatus works only on an inflated
 * instance.
 */
package com.qihoo360.newssdk.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.R;

public class LookMoreView extends LinearLayout {
    private View progressView;
    private View loadingTitleView;
    private View lookMoreTitleView;

    public static LookMoreView inflate(Context context) {
        // The cast succeeds only if the layout's root element is this class.
        return (LookMoreView) View.inflate(context, R.layout.newssdk_view_relate_morefooter, null);
    }

    public LookMoreView(Context context) {
        super(context);
    }

    public LookMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child references are ready before the superclass finishes inflation.
        findViews();
        super.onFinishInflate();
    }

    private void findViews() {
        progressView = findViewById(R.id.news_relatev_progress);
        loadingTitleView = findViewById(R.id.news_relatev_loadingtitle);
        lookMoreTitleView = findViewById(R.id.news_relatev_lookmoretitle);
    }

    public void setStatus(boolean loading) {
        // For example, true shows the progress and loading title and hides look-more; false does
        // the reverse.
        if (loading) {
            progressView.setVisibility(View.VISIBLE);
            loadingTitleView.setVisibility(View.VISIBLE);
            lookMoreTitleView.setVisibility(View.GONE);
        }else {
            progressView.setVisibility(View.GONE);
            loadingTitleView.setVisibility(View.GONE);
            lookMoreTitleView.setVisibility(View.VISIBLE);
        }
    }
}
