package com.qihoo360.newssdk.page.helper;

import unnamed.PullDownRefreshListener;

/**
 * Pull-down listener: requests action 1 and passes the auto flag through.
 */
class NewsPortalLocalView$12 implements PullDownRefreshListener {
	final NewsPortalLocalView this$0;

	NewsPortalLocalView$12(NewsPortalLocalView this$0) {
		this.this$0 = this$0;
	}

	public void onRefresh(boolean bAutoRefresh, boolean showMessageRefreshEnd) {
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#onRefresh : requestNews -- -- REQUEST_PULL_DOWN -- -- bAutoRefresh = " + bAutoRefresh, new Throwable[0]);
		this.this$0.requestNews(1, bAutoRefresh);
		// Only a manual pull removes the weather header and sets the static hasPullDown; auto
		// refresh keeps it.
		if ((this.this$0.mListView.hasAddHeaderWeatherView()) && !bAutoRefresh) {
			this.this$0.mListView.removeHeaderWeatherAllViews();
			NewsPortalLocalView.hasPullDown = true;
		}
		// The theme is applied again only when a header was actually added.
		if (this.this$0.addHeaderView()) {
			this.this$0.initTheme();
		}
	}
}
