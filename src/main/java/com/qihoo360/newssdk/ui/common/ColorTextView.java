/*
 * Paints showText over the normal TextView text in two monospace passes: first fully in the shadow
 * color, then in the primary color clipped to the span from setClipRange. Only the part inside the
 * span appears in the primary color. setShowText must be called before the first draw, because
 * both passes draw that string.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ColorResIds;
import unnamed.DimenIds;

public class ColorTextView extends TextView {
	private int colorRes = ColorResIds.common_font_color_5;
	private int shadowColor = 0xff2c2c2c;
	private int textSizeRes = DimenIds.news_portal_title_bar_text;

	private Paint paint;

	private Paint shadowPaint;

	private String showText;

	private Rect clipRect;

	public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaints();
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
	}

	public ColorTextView(Context context) {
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

		// The shadow paint copies size and anti-aliasing from the main paint; both then switch to
		// monospace so the two passes line up glyph for glyph.
		shadowPaint = new Paint(paint);
		shadowPaint.setColor(shadowColor);
		shadowPaint.setTypeface(Typeface.MONOSPACE);
		paint.setTypeface(Typeface.MONOSPACE);
	}

	public void setClipRange(int left, int right) {
		clipRect.left = left;
		clipRect.top = 0;
		clipRect.right = right;
	}

	public void setShowText(String text) {
		this.showText = text;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		clipRect.bottom = getMeasuredHeight();


		int fontDrawX = getPaddingLeft();
		int fontDrawY  = getPaddingTop() + getBaseline();

		// 先整体画底色文字，再在裁剪区域内覆盖高亮文字
		canvas.drawText(showText, fontDrawX, fontDrawY, shadowPaint);

		// save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipRect(clipRect);
		canvas.drawText(showText, fontDrawX, fontDrawY, paint);
		canvas.restore();
	}

	/**
	 * The secondary argument sets the shadow color; a 0 in either argument changes neither.
	 */
	public void setColors(int secondaryColor, int primaryColor) {
		if (secondaryColor != 0 && primaryColor != 0) {
			paint.setColor(primaryColor);
			shadowPaint.setColor(secondaryColor);
		}
	}
}
