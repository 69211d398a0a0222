/*
 * Draws a circular progress ring as three arcs. First comes a full base ring, drawn only when the
 * view has no background drawable; then a secondary "buffered" arc; then the main arc on top. Each
 * arc is sized by its value's share of maxProgress. Geometry and paints live in a RingDrawer,
 * which gets the final size in onSizeChanged and is set up from XML attributes in the two-argument
 * constructor. The progress setters clamp their input into 0..maxProgress and invalidate, so the
 * next onDraw shows the new value.
 */
package com.qihoo.expressbrowser.download.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.ProgressIndicator;
import unnamed.RingDrawer;
import unnamed.Styleable;

public class CircleProgress extends View {
	private RingDrawer ringDrawer;
	private ProgressIndicator indicator;
	
	/**
	 * Cached by onMeasure and read by onDraw: when it is non-null the base ring is skipped and the
	 * drawable shows through instead.
	 */
	private Drawable background;
	
	// 最大刻度值
	private int maxProgress;
	
	// 已完成的刻度值
	private int mainProgress;
	
	// 缓冲的刻度值
	private int subProgress;
	
    /**
     * Static accessors expose maxProgress to code outside the class. The setter returns the value
     * it stored and does not trigger a redraw.
     */
    public static int getMaxProgress(CircleProgress circleProcess) {
        return circleProcess.maxProgress;
    }
    
    public static int setMaxProgress(CircleProgress circleProcess, int maxProgress) {
        circleProcess.maxProgress = maxProgress;
        return maxProgress;
    }

    /**
     * The constructor for dynamically create this View.
     * @param context The context who instantiates this View.
     */
    public CircleProgress(Context context) {
        super(context);
        init();
    }
    
    /**
     * The constructor for instantiate this View from a XML file.
     * @param context The context who instantiates this View.
     * @param attrs The attributes defined in the XML file.
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // init() has already set the defaults, so the values read here override them. Attributes
        // are read by index within the styleable array: 0 max, 1 fixed stroke, 2 stroke width, 3
        // color, 4 mode.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircleProgressBar);
        maxProgress = a.getInteger(0, 100);
        boolean fixedStroke = a.getBoolean(1, true);
        int strokeWidth = a.getInt(2, 10);
        ringDrawer.setFixedStroke(fixedStroke);
        // The width from XML is applied only when the fixed-stroke flag is false; with the default
        // true it is read but ignored.
        if(!fixedStroke) {
            ringDrawer.setStrokeWidth(strokeWidth);            
        }
        
        int paintColor = a.getColor(3, 0xFF05B031);

        Log.i("", "paintColor = " + Integer.toHexString(paintColor));
        ringDrawer.setPaintColor(paintColor);
        ringDrawer.mode = a.getInt(4, 0);
        a.recycle();
    }
    
    public void setPaintColor(int paintColor) {
    	ringDrawer.setPaintColor(paintColor);
    }


    public void setBottomColor(int bottomColor) {
    	ringDrawer.bottomPaint.setColor(bottomColor);
    }
    
    private void init() {
        ringDrawer = new RingDrawer(this);
        indicator = new ProgressIndicator(this);
        maxProgress = 100;
        mainProgress = 0;
        subProgress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec's size is the starting length, and a background replaces it with the
        // drawable's minimum width. The same length is resolved against both specs, so the view
        // asks to be square.
        int length = MeasureSpec.getSize(widthMeasureSpec);
        // 如果指定了背景，使用背景的大小作为自身大小，视情况进行拉伸压缩
        background = getBackground();
        if (background != null) {
            length = background.getMinimumWidth();
        }
        setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringDrawer.setSize(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果没有指定背景，画底环
        if (background == null) {
        	canvas.drawArc(ringDrawer.rect, 0.0f, 360.0f, ringDrawer.useCenter, ringDrawer.bottomPaint);	
        }

        // 画缓冲进度
        float subSweepAngle = subProgress * 1.0f / maxProgress * 360.0f;
        canvas.drawArc(ringDrawer.rect, ringDrawer.startAngle, subSweepAngle, ringDrawer.useCenter, ringDrawer.subPaint);

        // 画进度
        float mainSweepAngle = mainProgress * 1.0f / maxProgress * 360.0f;
        // Drawn after the buffered arc with the same start angle, so the main arc covers it
        // wherever they overlap.
        canvas.drawArc(ringDrawer.rect, ringDrawer.startAngle, mainSweepAngle, ringDrawer.useCenter, ringDrawer.mainPaint);
    }

    public synchronized void setMainProgress(int progress) {
        this.mainProgress = progress;
        // Example with maxProgress 100: -5 is stored as 0 and 150 as 100. The method is
        // synchronized with the getter so other threads see a clamped value, and invalidate
        // schedules the redraw.
        if(mainProgress < 0) {
        	mainProgress = 0;
        }
        if(mainProgress > maxProgress) {
        	mainProgress = maxProgress;
        }
        invalidate();
    }

    public synchronized int getMainProgress() {
        return mainProgress;
    }

    public synchronized void setSubProgress(int progress) {
        this.subProgress = progress;
        if(subProgress < 0) {
        	subProgress = 0;
        }
        if(subProgress > maxProgress) {
        	subProgress = maxProgress;
        }
        invalidate();
    }

    public synchronized int getSubProgress() {
        return subProgress;
    }
}
