/*
 * Base class for full-window views that are opened and closed through ViewWindowManager, each of
 * which can be dismissed by dragging it right. The manager-facing do* methods update state and
 * then call the empty public hooks that subclasses override. isResumed records whether
 * onViewResume has run since the last pause, so showing a window that is already resumed does not
 * resume it a second time.
 */
package com.qihoo360.newssdk.view.viewwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

public abstract class ViewWindow extends ViewWindowDragRightLayout {
    private Object[] mArgs = null;
    public boolean isResumed = false;

    public ViewWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor, so onCreate fires before a subclass's field
        // initializers and constructor body; on this path getArgs() is still null.
        init();
    }

    public ViewWindow(Context context, Object... args) {
        super(context);
        // Args are stored before init so that onCreate can read them through getArgs().
        setArgs(args);
        init();
    }

    private void init() {
        setClickable(true);
        setChangeListener(new OnDragListener() {
            @Override
            public void onScrollFinish(boolean isDisappear) {
                // A finished drag closes the window through the manager whatever the value of
                // isDisappear.
                ViewWindowManager.closeViewWindow(ViewWindow.this);
            }
        });
        doOnCreate();
    }

    public void setArgs(Object... args) {
        mArgs = args;
    }

    public Object[] getArgs() {
        return mArgs;
    }

    protected void doOnCreate() {
        onCreate();
    }

    protected void doOnShow() {
        onShow();
        if (!isResumed) {
            doResume();
        }
        if (mViewStatusListener != null) {
            mViewStatusListener.onShow();
        }
    }

    protected void doPause() {
        isResumed = false;
        onViewPause();
    }

    protected void doResume() {
        isResumed = true;
        onViewResume();
    }

    protected void doClose() {
        // Drag handling is torn down before onClose runs, and the listener hears about the close
        // last.
        destroyDrag();
        onClose();
        if (mViewStatusListener != null) {
            mViewStatusListener.onClose();
        }
    }

    protected void doOnActivityResume() {
        onActivityResume();
    }

    protected void doOnActivityPause() {
        onActivityPause();
    }

    protected void doOnActivityDestroy() {
        // Destroying the activity closes the window first, so onClose and the listener's onClose
        // run before onActivityDestroy.
        doClose();
        onActivityDestroy();
    }

    //-----------------------------------------------------------
    //回调方法
    private ViewStatusListener mViewStatusListener;

    // 视图状态变化监听器
    public static interface ViewStatusListener {
        void onClose();

        void onShow();
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        mViewStatusListener = listener;
    }

    // 视图创建
    public void onCreate() {
    }

    // 视图显示
    public void onShow() {
    }

    // 视图获取焦点
    public void onViewResume() {
    }

    // 视图失去焦点
    public void onViewPause() {
    }

    // 视图关闭 or 销毁
    public void onClose() {
    }

    // activity获取焦点
    public void onActivityResume() {
    }

    // activity失去焦点
    public void onActivityPause() {
    }

    // activity销毁
    public void onActivityDestroy() {
    }

    //-----------------------------------------------------------------------
    // 帮助方法

    public Intent getIntent() {
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).getIntent();
        }
        return null;
    }

    public Activity getActivity() {
        // The cast is unconditional and throws ClassCastException for a non-Activity context,
        // whereas getIntent checks the type and returns null.
        return (Activity) getContext();
    }

    // 手动关闭
    public void close() {
        ViewWindowManager.closeViewWindow(ViewWindow.this);
    }

    // 主题切换
    public void onThemeModeChanged(boolean isNightMode, int themeType, String themeId) {
    }

    public boolean onBackPressed() {
        return false;
    }
}
