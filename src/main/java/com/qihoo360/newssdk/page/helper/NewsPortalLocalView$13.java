/*
 * Pull-up listener that asks the portal view for the next page with request type 2, logged as
 * REQUEST_PULL_UP, without auto refresh, and reports the page load for the current channel.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.LoadNextPageListener;
import unnamed.NewsStats;

class NewsPortalLocalView$13 implements LoadNextPageListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$13(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onLoadNextPage() {
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#onLoadNextPage : requestNews -- -- REQUEST_PULL_UP -- -- ", new Throwable[0]);
		this.portalView.requestNews(2, false);
		NewsStats.reportLoadNextPage(this.portalView.getContext(), this.portalView.mChannel, "");
	}
}
