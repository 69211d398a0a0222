/*
 * Abstract base for banner ad containers: a LinearLayout that forwards both constructors to the
 * superclass and leaves showing and hiding to subclasses through the abstract show and hide
 * methods.
 */
package com.qihoo360.newssdkad.internal.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义开屏广告界面，也就是 adContainer 的抽象父类
 *
 */
public abstract class AbsContainerBanner extends LinearLayout {

    /**
     * 构造方法
     * 
     * @param context
     */
    public AbsContainerBanner(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public AbsContainerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示开屏广告
     * 
     */
    public abstract void show();

    /**
     * 隐藏开屏广告
     * 
     */
    public abstract void hide();

}
