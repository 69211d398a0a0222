/*
 * Channel sync listener for a first entry that does not rely on the cache. Any cached templates
 * are placed in the adapter while a loading indicator shows, and a fresh first request is always
 * sent and reported afterwards.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.NewsStats;

class NewsPortalLocalView$4 implements ChannelStatusSync.ChannelSyncListener {
	final NewsPortalLocalView portalView;
	final int size;

	NewsPortalLocalView$4(NewsPortalLocalView portalView, int size) {
		this.portalView = portalView;
		this.size = size;
	}

	public void onChannelDataReceiver(List<TemplateBase> datas) {
		// Cached items fill the adapter, and the city selector is hidden with 8, the value of
		// View.GONE. An empty cache only writes a log line.
		if (datas.size() > 0) {
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : \u9996\u6b21\u8fdb\u5165:" + this.portalView.mChannel + "\u5f97\u5230\u526a\u88c1\u5230" + size + "\u6761\u540e\u7684\u7f13\u5b58" + datas.size() + ",\u5148\u9690\u85cf\u6570\u636e\u663e\u793aloading...", new Throwable[0]);
			this.portalView.mAdapter.refreshList(datas);
			this.portalView.setSelectCityVisible(8);
		} else {
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : \u9996\u6b21\u8fdb\u5165:" + this.portalView.mChannel + "\u672a\u5f97\u5230\u7f13\u5b58,\u663e\u793aloading", new Throwable[0]);
		}
		// Both branches show the loading view and hide the no-data view, because a type 0 request
		// with auto refresh always follows.
		this.portalView.mLoading.startLoading();
		this.portalView.mLoading.setVisibility(0);
		if (this.portalView.mNoDataView != null) {
			this.portalView.mNoDataView.setVisibility(8);
		}
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : First  Not useCacheTime requestNews -- -- REQUEST_FIRST -- -- ", new Throwable[0]);
		this.portalView.requestNews(0, true);
		NewsStats.reportFirstRequest(this.portalView.getContext(), this.portalView.mChannel, "");
	}
}
