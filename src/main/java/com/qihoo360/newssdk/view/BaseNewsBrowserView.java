package com.qihoo360.newssdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import unnamed.DownloadShareHandler;
import unnamed.WebContextMenu;

/**
 * Root of a news article page. Once bound to the article's web view it opens the context menu
 * (view, save or share an image, save the page) where the user long-presses the page.
 */
public class BaseNewsBrowserView extends RelativeLayout {

    private WebContextMenu mContextMenu;
    private int mTouchX;
    private int mTouchY;

    public BaseNewsBrowserView(Context context) {
        super(context);
    }

    public BaseNewsBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNewsBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(NewsWebView webView, DownloadShareHandler downloadShareHandler) {
        if (webView == null) {
            return;
        }
        mContextMenu = new WebContextMenu(webView, downloadShareHandler);
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mTouchX = (int) event.getRawX();
                    mTouchY = (int) event.getRawY();
                }
                return false;
            }
        });
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mContextMenu == null) {
                    return false;
                }
                mContextMenu.showContextMenu(mTouchX, mTouchY);
                return true;
            }
        });
    }
}
