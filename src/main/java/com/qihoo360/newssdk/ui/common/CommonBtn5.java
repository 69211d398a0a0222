/*
 * Button with fixed styling on top of CommonRippleButton: centered text, a background drawable, 14
 * dp side padding, 30 dp height, 15 px text and an 8 dp ripple corner radius. The sizes are
 * computed once into static fields, so the first instance's context density applies to every later
 * button.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import unnamed.DensityUtil;
import unnamed.DrawableResources2;

public class CommonBtn5 extends CommonRippleButton
{
	/**
	 * Shared by all instances; 0 means not computed yet.
	 */
	private static float textSizePx;
	private static int heightPx;
	private static float radiusPx;
	protected static int paddingPx;

	public CommonBtn5(Context context) {
		this(context, (AttributeSet)null);
	}

	public CommonBtn5(Context context, AttributeSet attrs) {
		super(context, attrs, -1);

		initStyle();
	}

	private void initStyle()
	{
		setFocusable(true);
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		setBackgroundResource(DrawableResources2.newssdk_common_btn_5);

		if (paddingPx == 0)
		{
			paddingPx = DensityUtil.dip2px(getContext(), 14);
		}
		setPadding(paddingPx, 0, paddingPx, 0);

		if (heightPx == 0)
		{
			heightPx = DensityUtil.dip2px(getContext(), 30);
		}
		setHeight(heightPx);

		if (textSizePx == 0)
		{
			// Set in raw pixels, so the text size does not scale with screen density.
			textSizePx = 15;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

		if (radiusPx == 0)
		{
			radiusPx = DensityUtil.dip2px(getContext(), 8);
		}
		setRoundRadius(radiusPx);

		setPadding(paddingPx, 0, paddingPx, 0);
	}
}
