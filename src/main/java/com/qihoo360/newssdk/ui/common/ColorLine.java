/*
 * Draws a filled bar in the primary paint over the horizontal span given to setClipRange, from the
 * top to the measured height, on top of what the base View draws. The bar starts in a resource
 * color, and setColors can replace it; nothing redraws until the view is invalidated.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorResIds;
import unnamed.DimenIds;

public class ColorLine extends View {
	private int colorRes = ColorResIds.common_font_color_5;
	private int secondaryColor = 0xff2c2c2c;
	private int textSizeRes = DimenIds.news_portal_title_bar_text;

	private Paint paint;

	private Paint secondaryPaint;
	private Rect clipRect;

	public ColorLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ColorLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ColorLine(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		clipRect = new Rect();
		paint = new Paint();
		paint.setTextSize(getResources().getDimension(textSizeRes));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(colorRes));

		secondaryPaint = new Paint(paint);
		secondaryPaint.setColor(secondaryColor);
	}

	/**
	 * Only the horizontal span is kept here; top is always 0, and draw sets bottom each time so
	 * the bar follows the current height.
	 */
	public void setClipRange(int left, int right) {
		clipRect.left = left;
		clipRect.top = 0;
		clipRect.right = right;
	}

	@Override
	public void draw (Canvas canvas) {
		super.draw(canvas);
		clipRect.bottom = getMeasuredHeight();
		canvas.drawRect(clipRect, paint);
	}

	/**
	 * The secondary color comes first; if either argument is 0, both colors stay unchanged, so
	 * fully transparent cannot be set this way.
	 */
	public void setColors(int secondaryColor, int primaryColor) {
		if (secondaryColor != 0 && primaryColor != 0) {
			paint.setColor(primaryColor);
			secondaryPaint.setColor(secondaryColor);
		}
	}
}
