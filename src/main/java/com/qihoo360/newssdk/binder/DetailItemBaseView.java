/*
 * Provides a base row view for a detail list. Subclasses supply data binding, reloading and the
 * template through abstract hooks, and `setData` and `refresh` forward to them. While attached to
 * a window, each row listens for a local broadcast; the attach and detach callbacks share the
 * `receiver` field so that every registration is paired with one unregistration. The
 * `ViewControlInterface` lifecycle callbacks are empty by default.
 */
package com.qihoo360.newssdk.binder;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.page.sync.ViewControlInterface;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.CommentCountListener;
import unnamed.LocalBroadcastManager;
import unnamed.SdkParams;

public abstract class DetailItemBaseView extends RelativeLayout implements ViewControlInterface {

    protected CommentEvent receiver;

    public boolean attached;

    /**
     * Evaluated per instance, so it holds the runtime subclass's simple name rather than this base
     * class's name.
     */
    public String className = getClass().getSimpleName();

    public DetailItemBaseView(Context context) {
        super(context);

        // Only the code-built constructor sets row params; the `attrs` constructor keeps whatever
        // layout params inflation supplies.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public DetailItemBaseView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Object data) {
        bindData(data);
    }

    public void refresh() {
        onReload();
    }

    @Override
    protected void onAttachedToWindow() { // 从dom树种被加入, 包括数据改变, 滚动出屏幕后又重新进入, 屏幕旋转
        super.onAttachedToWindow();

        attached = true;
        // The null check stops a repeated attach from registering a second receiver; detach clears
        // the field so the next attach registers again.
        if (receiver == null) {
            receiver = new CommentCountListener(this);
            IntentFilter intentFilter = new IntentFilter("com.qihoo.detai.action");
            LocalBroadcastManager.getInstance(SdkParams.getContext()).registerReceiver(receiver, intentFilter);
        }
    }


    @Override
    protected void onDetachedFromWindow() { // 从窗口删除, 如dom树种销毁, 滚动到屏幕外(包括即将到屏幕外(先销毁view,然后才显示新加入的view)
        super.onDetachedFromWindow();

        attached = false;
        if (receiver != null) {
            // Unregistering on detach stops a row that has scrolled out or been removed from
            // reacting to broadcasts until it is attached again.
            LocalBroadcastManager.getInstance(SdkParams.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }

    }


    public abstract void onReload();
    
    public abstract void bindData(Object data);

    public abstract void updateData(Object data);

    public abstract TemplateBase getTemplate();

    @Override
    public void onPause() {
        
    }
    
    @Override
    public void onResume() {
        
    }
    
    @Override
    public void onDestroy() {
        
    }
    
    /**
     * Returning false leaves the back press unconsumed, so the caller handles it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
    
    @Override
    public void onTimer() {
        
    }
    
    @Override
    public void onFocus(boolean isFocus) {
        
    }
}
