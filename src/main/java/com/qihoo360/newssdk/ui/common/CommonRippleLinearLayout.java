/*
 * LinearLayout with the same RippleHelper wiring as CommonRippleButton: touches feed the helper,
 * the ripple is drawn before the layout's own drawing, and clicks during a ripple are deferred.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.RippleHelper;

public class CommonRippleLinearLayout extends LinearLayout {
	private final RippleHelper rippleHelper;

	public CommonRippleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// A LinearLayout skips onDraw by default; clearing willNotDraw lets the ripple paint.
		this.setWillNotDraw(false);
		rippleHelper = new RippleHelper(this);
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
		if (rippleHelper.isRippleRunning()) {
			rippleHelper.delayPerformClick();
			return true;
		} else {
			return super.performClick();
		}
	}
}
