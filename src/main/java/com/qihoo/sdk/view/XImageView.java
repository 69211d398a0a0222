/*
 * Provides an ImageView that registers itself as its own click listener and sends each click to
 * one of two listeners, depending on how close the last touch was to the nearest edge.
 * onTouchEvent records the coordinates of every event before default handling, so onClick measures
 * the most recent one. setOnClickListener only stores a third listener, which onClick does not
 * call and getOtherClickListener exposes.
 */
package com.qihoo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.CloudConfigStore;

public class XImageView extends ImageView
    implements View.OnClickListener {
    /**
     * Replaced by the value from CloudConfigStore on every click.
     */
    private float edgeThreshold = 0.01F;
    private float downX;
    private float downY;
    private OnClickListener insideClickListener;
    private OnClickListener edgeClickListener;
    private View.OnClickListener otherClickListener;

    public XImageView(Context context) {
        super(context);
        this.initListener();
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context,
            attrs);
        this.initListener();
    }

    private void initListener() {
        // Uses super because the overridden setOnClickListener only stores the listener.
        super.setOnClickListener(this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        this.downX = event.getX();
        this.downY = event.getY();

        return super.onTouchEvent(event);
    }

    public void setClickListeners(OnClickListener insideClickListener,
                                  OnClickListener edgeClickListener) {
        this.insideClickListener = insideClickListener;
        this.edgeClickListener = edgeClickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.otherClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The threshold is re-read on each click, so a changed configuration applies to the next
        // tap.
        this.edgeThreshold = CloudConfigStore.getXcDistance(this.getContext());

        float ax = this.downX;
        float ay = this.downY;
        int w = this.getWidth();
        int h = this.getHeight();

        if (this.downX > w * 0.5) {
            ax = w - this.downX;
        }

        if (this.downY > h * 0.5) {
            ay = h - this.downY;
        }

        // ax and ay are the distances to the nearest vertical and horizontal edges, each divided
        // by half the size. E.g. w=200, h=100 and a touch at (190,50) give min(10/100, 50/50) =
        // 0.1, which is an inside click against 0.01.
        double v = Math.min(ax / (w * 0.5),
            ay / (h * 0.5));

        // The comparison is strict, so a value exactly at the threshold counts as an edge click,
        // e.g. a touch at (199,50) gives 0.01.
        if (v > this.edgeThreshold) {
            if (this.insideClickListener != null) {
                this.insideClickListener.onClick(this);
            }
        } else {
            if (this.edgeClickListener != null) {
                this.edgeClickListener.onClick(this);
            }
        }
    }

    public View.OnClickListener getOtherClickListener() {
        return this.otherClickListener;
    }
}
