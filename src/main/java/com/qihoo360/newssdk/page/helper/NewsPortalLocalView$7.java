package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

/**
 * Response callback that makes the result wait at least 600 ms after val$start before it is
 * handled.
 */
class NewsPortalLocalView$7 implements TemplateListCallback {
	final NewsPortalLocalView portalView;
	final long val$start;
	final int val$action;
	final boolean val$bAutoRefresh;

	NewsPortalLocalView$7(NewsPortalLocalView portalView, long start, int action, boolean bAutoRefresh) {
		this.portalView = portalView;
		val$start = start;
		val$action = action;
		val$bAutoRefresh = bAutoRefresh;
	}

	public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates) {
		long elapsed = System.currentTimeMillis() - this.val$start;
		long delay;
		// Example: a response after 200 ms waits 400 ms; after 700 ms it runs at once.
		if (elapsed > 600L) {
			delay = 0L;
		} else {
			delay = 600L - elapsed;
		}
		this.portalView.mHandler.postDelayed(new NewsPortalLocalView$7$1(this, templates), delay);
	}
}
