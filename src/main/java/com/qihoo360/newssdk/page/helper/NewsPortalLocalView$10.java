/*
 * Click handler that dismisses a popup by removing its container from the window manager captured
 * at construction, then records the close with PopupLimitManager.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.PopupLimitManager;

class NewsPortalLocalView$10 implements View.OnClickListener {
	final NewsPortalLocalView portalView;
	final WindowManager windowManager;
	final FrameLayout container;

	NewsPortalLocalView$10(NewsPortalLocalView portalView, WindowManager manager, FrameLayout layout) {
		this.portalView = portalView;
		windowManager = manager;
		container = layout;
	}

	public void onClick(View view) {

		// The container must still be attached to this window manager, because
		// WindowManager.removeView throws for a view it does not hold.
		windowManager.removeView(container);
		PopupLimitManager.recordClose();

	}
}
