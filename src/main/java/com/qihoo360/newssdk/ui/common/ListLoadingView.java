/*
 * Placeholder shown while a list loads more items; its only visible effect is a background chosen
 * from the content type and the theme. applyBackground resolves and applies that drawable and
 * marks the view ready. setVisibility drops the background while hidden and restores it when shown
 * again, and touches are never consumed.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DrawableResources2;
import unnamed.ThemeManager2;
import unnamed.ViewController;

/**
 * listview加载更多时的loading view(主要是背景图片的处理)
 */
public class ListLoadingView extends View implements ViewController {
    /**
     * Last resolved background; it stays 0 until applyBackground runs, so showing the view earlier
     * clears its background.
     */
    private int backgroundRes = 0;
    private boolean loading;
    private boolean ready = false;

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyBackground(boolean isVideo, int theme) {
        backgroundRes = resolveBackground(isVideo, theme);
        setBackgroundResource(backgroundRes);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Video lists and ordinary lists each choose a transparent-theme image, the resource named for
     * night when the theme value is 3, or the default; a non-transparent theme 3 with isVideo
     * false gives the ordinary list's night resource.
     */
    private int resolveBackground(boolean isVideo, int theme) {
        if (isVideo) {
            if (ThemeManager2.isTransparentType(theme)) {
                return DrawableResources2.newssdk_video_list_loading_bg_theme;
            } else {
                return theme == 3 ? DrawableResources2.newssdk_video_list_loading_bg_night : DrawableResources2.newssdk_video_list_loading_bg;
            }
        } else {
            if (ThemeManager2.isTransparentType(theme)) {
                return DrawableResources2.newssdk_list_loading_bg_theme;
            } else {
                return theme == 3 ? DrawableResources2.newssdk_list_loading_bg_night : DrawableResources2.newssdk_list_loading_bg;
            }
        }
    }

    public void setMarginTop(int marginTop) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
        }
    }

    public void stopLoading() {
        loading = false;
    }

    @Override
    public void refresh() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through to the views behind.
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // 不可见时去除background, 可见时重新设置background
        if(visibility != View.VISIBLE) {
            setBackgroundResource(0);
        } else {
            setBackgroundResource(backgroundRes);
        }
    }

}
