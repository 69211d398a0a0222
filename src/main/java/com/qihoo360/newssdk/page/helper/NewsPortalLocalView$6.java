package com.qihoo360.newssdk.page.helper;

/**
 * When run, asks the outer view for a new layout and does nothing else.
 */
class NewsPortalLocalView$6 implements Runnable {
	final NewsPortalLocalView this$0;

	NewsPortalLocalView$6(NewsPortalLocalView this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		this.this$0.requestLayout();
	}
}
