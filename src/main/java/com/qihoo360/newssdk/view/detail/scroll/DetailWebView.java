package com.qihoo360.newssdk.view.detail.scroll;

import android.content.Context;
import android.view.MotionEvent;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import org.json.JSONObject;

import unnamed.NewsDetailPage;

/**
 * The article web view inside the native detail list: the list scrolls it (IDetailWebView), and
 * its messages and content changes go to the detail page.
 */
public class DetailWebView extends NewsWebView implements IDetailWebView {

    /** A message from the page: as the web view and raw data, or as a type number and data. */
    public interface OnWebMessageListener {
        default void onWebMessage(android.webkit.WebView view, String data) {
        }

        default void onWebMessage(int msgType, String msgData) {
        }
    }

    public interface WebContentChangedListener {
        void changed();
    }

    public interface OnWebContentChangedListener {
        void onWebContentChanged();
    }

    private OnWebMessageListener mDetailMessageListener;
    private WebContentChangedListener mDetailChangedListener;
    private OnWebContentChangedListener mDetailContentListener;
    private boolean mEnableUserScroll = true;
    private boolean mSupportNativeCmtList;
    private boolean mNeedUseNativeRelate;

    public DetailWebView(Context context, NewsDetailPage pageInterface) {
        super(context, pageInterface);
        setOnWebMessageListener(new NewsWebView.OnWebMessageListener() {
            @Override
            public void onWebMessage(JSONObject data) {
                if (mDetailMessageListener != null) {
                    String msg = data.optString("data");
                    mDetailMessageListener.onWebMessage(DetailWebView.this, data.toString());
                    mDetailMessageListener.onWebMessage(data.optInt("msgType", -1), msg);
                }
            }
        });
    }

    public void setOnWebMessageListener(OnWebMessageListener listener) {
        mDetailMessageListener = listener;
    }

    public void setWebContentChangedListener(WebContentChangedListener listener) {
        mDetailChangedListener = listener;
    }

    public void setWebContentChangedListener(OnWebContentChangedListener listener) {
        mDetailContentListener = listener;
    }

    @Override
    protected void notifyContentChanged() {
        super.notifyContentChanged();
        if (mDetailChangedListener != null) {
            mDetailChangedListener.changed();
        }
        if (mDetailContentListener != null) {
            mDetailContentListener.onWebContentChanged();
        }
    }

    /** Whether the comments are shown by the native list instead of the page. */
    public void setSupportNativeCmtList(boolean support) {
        mSupportNativeCmtList = support;
    }

    public boolean isSupportNativeCmtList() {
        return mSupportNativeCmtList;
    }

    /** Whether the related news are shown by the native list instead of the page. */
    public void setNeedUseNativeRelate(boolean need) {
        mNeedUseNativeRelate = need;
    }

    public boolean isNeedUseNativeRelate() {
        return mNeedUseNativeRelate;
    }

    /** With user scroll off, drags don't scroll the page; the list scrolls it instead. */
    public void setEnableUserScroll(boolean enable) {
        mEnableUserScroll = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableUserScroll && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void customScrollBy(int distance) {
        customScrollTo(getScrollY() + distance);
    }

    @Override
    public void customScrollTo(int pos) {
        int max = Math.max(0, customGetContentHeight() - getHeight());
        scrollTo(getScrollX(), Math.max(0, Math.min(pos, max)));
    }

    @Override
    public int customGetWebScrollY() {
        return getScrollY();
    }

    @Override
    public int customGetContentHeight() {
        return (int) (getContentHeight() * getResources().getDisplayMetrics().density);
    }

    @Override
    public int customComputeVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    public int customComputeVerticalScrolllOffset() {
        return computeVerticalScrollOffset();
    }
}
