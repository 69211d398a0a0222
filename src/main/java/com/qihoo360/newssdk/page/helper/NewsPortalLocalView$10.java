package com.qihoo360.newssdk.page.helper;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.PopupLimitManager;

/**
 * Close button of the popup overlay: removes the overlay from the window and counts one close.
 */
class NewsPortalLocalView$10 implements View.OnClickListener {
	final NewsPortalLocalView portalView;
	final WindowManager val$wm;
	final FrameLayout val$container;

	NewsPortalLocalView$10(NewsPortalLocalView portalView, WindowManager manager, FrameLayout layout) {
		this.portalView = portalView;
		val$wm = manager;
		val$container = layout;
	}

	public void onClick(View view) {

		val$wm.removeView(val$container);
		// Recorded after removal, so a close is counted only if removeView did not throw.
		PopupLimitManager.recordClose();

	}
}
