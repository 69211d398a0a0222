/*
 * Pull-down refresh listener that starts request type 1, which its log names REQUEST_PULL_DOWN,
 * and then rebuilds the list header.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.PullDownRefreshListener;

class NewsPortalLocalView$12 implements PullDownRefreshListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$12(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onRefresh(boolean bAutoRefresh, boolean showMessageRefreshEnd) {
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#onRefresh : requestNews -- -- REQUEST_PULL_DOWN -- -- bAutoRefresh = " + bAutoRefresh, new Throwable[0]);
		this.portalView.requestNews(1, bAutoRefresh);
		// Only a manual pull removes the weather header views and sets the shared static
		// hasPullDown flag; an auto refresh keeps them.
		if ((this.portalView.mListView.hasAddHeaderWeatherView()) && !bAutoRefresh) {
			this.portalView.mListView.removeHeaderWeatherAllViews();
			NewsPortalLocalView.hasPullDown = true;
		}
		// The theme is reapplied only when addHeaderView returns true.
		if (this.portalView.addHeaderView()) {
			this.portalView.initTheme();
		}
	}
}
