package com.qihoo360.newssdk.page.helper;

import unnamed.LoadNextPageListener;
import unnamed.NewsStats;

/**
 * Pull-up listener: requests action 2, never as auto refresh, and reports one load-next-page.
 */
class NewsPortalLocalView$13 implements LoadNextPageListener {
	final NewsPortalLocalView this$0;

	NewsPortalLocalView$13(NewsPortalLocalView this$0) {
		this.this$0 = this$0;
	}

	public void onLoadNextPage() {
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#onLoadNextPage : requestNews -- -- REQUEST_PULL_UP -- -- ", new Throwable[0]);
		this.this$0.requestNews(2, false);
		NewsStats.reportLoadNextPage(this.this$0.getContext(), this.this$0.mChannel, "");
	}
}
