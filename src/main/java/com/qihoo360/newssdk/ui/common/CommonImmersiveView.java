/*
 * Spacer whose height is the status bar height and whose width comes from the parent's width spec,
 * so content placed below it clears the status bar. The height is looked up once and cached in a
 * static field for every instance.
 */
package com.qihoo360.newssdk.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class CommonImmersiveView extends View {
	private static int statusBarHeightCache = -1;

	private final Context hostContext;

	public CommonImmersiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.hostContext = context;
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		// heightMeasureSpec is not consulted; the height is always the status bar height.
		setMeasuredDimension(widthMeasureSpec, getStatusBarHeight());
	}

	/**
	 * hostContext must be an Activity because of the cast. The height is read from the system
	 * "status_bar_height" dimension. If the lookup throws or gives a value of 0 or less, 25 dp is
	 * used instead.
	 */
	private int getStatusBarHeight() {
		if (CommonImmersiveView.statusBarHeightCache != -1) {
			return CommonImmersiveView.statusBarHeightCache;
		} else {
			Rect frame = new Rect();
			((Activity) hostContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

			Context context = getContext();

			try {
				CommonImmersiveView.statusBarHeightCache = Resources.getSystem().getDimensionPixelSize(
						Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
				);
			} catch (Throwable e) {
				CommonImmersiveView.statusBarHeightCache = DensityUtil.dip2px(context, 25);

			}
			if (CommonImmersiveView.statusBarHeightCache <= 0) {
				CommonImmersiveView.statusBarHeightCache = DensityUtil.dip2px(context, 25);
			}

			return CommonImmersiveView.statusBarHeightCache;
		}
	}
}
