/*
 * Callback for a news request that holds its start time, action type and auto-refresh flag. It
 * hands each response to a NewsPortalLocalView$7$1 posted on the portal view's handler.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

/**
 * Response callback that makes the result wait at least 600 ms after start before it is
 * handled.
 */
class NewsPortalLocalView$7 implements TemplateListCallback {
	final NewsPortalLocalView portalView;
	final long start;
	final int action;
	final boolean bAutoRefresh;

	NewsPortalLocalView$7(NewsPortalLocalView portalView, long start, int action, boolean bAutoRefresh) {
		this.portalView = portalView;
		this.start = start;
		this.action = action;
		this.bAutoRefresh = bAutoRefresh;
	}

	public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates) {
		// The delay is the remainder of 600 ms: a reply after 250 ms is posted 350 ms later, and a
		// reply after 800 ms is posted at once.
		long elapsed = System.currentTimeMillis() - this.start;
		long delay;
		if (elapsed > 600L) {
			delay = 0L;
		} else {
			delay = 600L - elapsed;
		}
		this.portalView.mHandler.postDelayed(new NewsPortalLocalView$7$1(this, templates), delay);
	}
}
