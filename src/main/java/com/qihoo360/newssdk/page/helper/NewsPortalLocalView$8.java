/*
 * Runnable that asks the portal view to lay itself out again when run.
 */
package com.qihoo360.newssdk.page.helper;

class NewsPortalLocalView$8 implements Runnable {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$8(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void run() {
		this.portalView.requestLayout();
	}
}
