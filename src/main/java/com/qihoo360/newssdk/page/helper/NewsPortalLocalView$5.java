/*
 * Channel sync listener for entering a channel again: cached templates are shown and then checked
 * for an automatic refresh, and with no cache a first request of type 0 is sent directly.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

class NewsPortalLocalView$5 implements ChannelStatusSync.ChannelSyncListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$5(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onChannelDataReceiver(List<TemplateBase> datas) {
		// autoRefreshCheck runs only after cached data is shown; the empty branch skips it because
		// a request is sent anyway.
		if (datas.size() > 0) {
			this.portalView.updateData(datas);
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : mChannel = " + this.portalView.mChannel + "\u975e\u9996\u6b21\u8fdb\u5165,\u521d\u6b21\u52a0\u8f7d\u903b\u8f91\u5b8c\u6210,\u68c0\u67e5\u81ea\u52a8\u5237\u65b0...", new Throwable[0]);
			this.portalView.autoRefreshCheck();
		} else {
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : mChannel = " + this.portalView.mChannel + "\u975e\u9996\u6b21\u8fdb\u5165,\u521d\u6b21\u52a0\u8f7d\u903b\u8f91\u5b8c\u6210,\u6ca1\u7f13\u5b58,\u76f4\u63a5\u8bf7\u6c42...", new Throwable[0]);
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : Not First NoCache requestNews -- -- REQUEST_FIRST -- -- ", new Throwable[0]);
			this.portalView.requestNews(0, true);
		}
	}
}
