/*
 * Button whose ripple effect is handled by RippleHelper. Each touch event goes to the helper
 * before normal dispatch. The ripple is painted before the button's own drawing, so it lies under
 * the text. A click that arrives while a ripple runs is handed to delayPerformClick.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import unnamed.RippleHelper;

public class CommonRippleButton extends Button {
	private final RippleHelper rippleHelper = new RippleHelper(this);

	public CommonRippleButton(Context context) {
		this(context, null);
	}

	public CommonRippleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonRippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		rippleHelper.onTouch(event);

		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rippleHelper.onDraw(canvas);

		super.onDraw(canvas);
	}

	@Override
	public boolean performClick() {
		// The deferred click reports as handled at once.
		if (rippleHelper.isRippleRunning()) {
			rippleHelper.delayPerformClick();
			return true;
		} else {
			return super.performClick();
		}
	}

	/**
	 * Corner radius of the ripple; CommonBtn5 sets it to 8 dp.
	 */
	public void setRoundRadius(float radius) {
		rippleHelper.setRoundRadius(radius);
	}
}
