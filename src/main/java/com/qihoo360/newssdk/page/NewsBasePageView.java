package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import unnamed.NewsDetailPage;
import unnamed.ShareData2;
import unnamed.WebInfoData;

/**
 * A news page shown as a view (inside NewsPageDelegateView) instead of an activity: it gets the
 * activity lifecycle through onResume/onPause/onStop/onDestroy and the back key through
 * onBackPressed, and closes itself through the host's action interface.
 */
public abstract class NewsBasePageView extends FrameLayout implements NewsDetailPage {

    /** Lets the host take actions a page view can't do itself, e.g. "back". */
    public interface NewsViewActionInterface {
        boolean requestAction(String action, NewsDetailPage page, Object... args);
    }

    /** The view that hosts this page; set by NewsPageDelegateView. */
    public NewsPageDelegateView delegateView;

    protected NewsViewActionInterface mNewsViewActionInterface;

    private boolean mResumed;

    /** Whether the page is attached to its host window (set shortly after attach and detach). */
    boolean mIsAttachedToWindow;

    public NewsBasePageView(Context context) {
        super(context);
    }

    public NewsBasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the page content; called once the page is attached to its host. */
    public abstract void startRender();

    /** Prepares the content before the page is shown; nothing by default. */
    public void preRender() {
    }

    public View getTopView() {
        return null;
    }

    public View getBottomView() {
        return null;
    }

    @Override
    public void setNewsViewActionInterface(NewsViewActionInterface action) {
        mNewsViewActionInterface = action;
    }

    @Override
    public void onResume() {
        if (!mResumed) {
            mResumed = true;
            onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (mResumed) {
            mResumed = false;
            onActivityPause();
        }
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /** Returns true when the page handled the back key itself (e.g. closed a panel). */
    @Override
    public boolean onViewBackPressed() {
        return false;
    }

    /** The back key: the page may handle it, else it closes. */
    public boolean onBackPressed() {
        if (!onViewBackPressed()) {
            finish();
        }
        return true;
    }

    /** Asks the host to go back; without a host action the activity finishes. */
    @Override
    public void finish() {
        NewsDetailPage page = delegateView != null ? delegateView : this;
        if (mNewsViewActionInterface != null && mNewsViewActionInterface.requestAction("back", page)) {
            return;
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void initWebView(WebInfoData webInfo) {
    }

    @Override
    public void setNewsWebView(DetailWebView webView) {
    }

    @Override
    public void updateHeaderByNewsDetail(ShareData2 data) {
    }

    @Override
    public boolean hasNoComment() {
        return true;
    }

    @Override
    public void pageScroll(int offSet) {
    }

    @Override
    public boolean isDetailPageView() {
        return false;
    }

    @Override
    public boolean isCommentState() {
        return false;
    }

    @Override
    public boolean isCommonWebPage() {
        return false;
    }

    @Override
    public void onCommentWindowFocus(int status) {
    }
}
