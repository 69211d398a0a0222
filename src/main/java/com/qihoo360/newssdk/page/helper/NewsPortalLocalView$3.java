/*
 * Channel sync listener for a first entry that may use the cache. Cached templates are shown
 * directly, while an empty cache falls back to a first request, type 0 logged as REQUEST_FIRST,
 * with auto refresh set. In both cases it then logs how long loading took.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

class NewsPortalLocalView$3 implements ChannelStatusSync.ChannelSyncListener {
	final NewsPortalLocalView portalView;
	/**
	 * size is the trim limit that the cache read used and appears only in the log; startTime marks
	 * when loading began.
	 */
	final int size;
	final long startTime;

	NewsPortalLocalView$3(NewsPortalLocalView portalView, int size, long now) {
		this.portalView = portalView;
		this.size = size;
		startTime = now;
	}

	public void onChannelDataReceiver(List<TemplateBase> datas) {
		// datas must not be null, because size() is called on it without a check.
		if (datas.size() > 0) {
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : \u9996\u6b21\u8fdb\u5165 " + this.portalView.mChannel + ", \u5f97\u5230\u526a\u88c1\u5230" + size + "\u6761\u540e\u7684\u7f13\u5b58" + datas.size() + "\u6761,\u5b8c\u6210\u9996\u6b21\u52a0\u8f7d\u903b\u8f91!", new Throwable[0]);
			this.portalView.updateData(datas);
		} else {
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : \u9996\u6b21\u8fdb\u5165:" + this.portalView.mChannel + "\u672a\u53d6\u5230\u7f13\u5b58\uff0c\u5f00\u59cb\u7f51\u7edc\u8bf7\u6c42", new Throwable[0]);
			NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : First  useCacheTime NoCache requestNews -- -- REQUEST_FIRST -- -- ", new Throwable[0]);
			this.portalView.requestNews(0, true);
		}
		// Logs the milliseconds since startTime, for example startTime+350 gives 350.
		NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#showRequestData : \u9996\u6b21\u8fdb\u5165\u8017\u65f6:" + this.portalView.mChannel + (System.currentTimeMillis() - startTime), new Throwable[0]);
	}
}
