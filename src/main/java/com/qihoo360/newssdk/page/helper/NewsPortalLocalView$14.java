/*
 * Scroll listener that caches page-view records for news items as they come into view and flushes
 * them when the scroll state becomes 0. The scene, subscene and channel of the portal view key
 * every record.
 */
package com.qihoo360.newssdk.page.helper;

import android.widget.AbsListView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.ListScrollListener;
import unnamed.PvReportManager;
import unnamed.ScrollListener2;

class NewsPortalLocalView$14 implements ListScrollListener, ScrollListener2 {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$14(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll state of 0 flushes the records cached so far for this scene, subscene and
		// channel.
		if (scrollState == 0) {
			PvReportManager.flushPvReport(this.portalView.getContext(), this.portalView.mSceneCommData.scene, this.portalView.mSceneCommData.subscene, this.portalView.mChannel);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((null != this.portalView.mListView) && (null != this.portalView.mAdapter)) {
			for (int i = 0; i < visibleItemCount; i++) {
				TemplateBase template = this.portalView.mAdapter.getPosTemplate(firstVisibleItem + i);
				// Only TemplateNews items that are neither reported nor already cached are taken.
				// Setting pv_added first means repeated scroll callbacks cache each template at
				// most once.
				if ((null != template) && (!template.pv_reported) && (!template.pv_added) && ((template instanceof TemplateNews))) {
					template.pv_added = true;
					PvReportManager.cacheNewsTemplate(this.portalView.mSceneCommData.scene, this.portalView.mSceneCommData.subscene, this.portalView.mChannel, template, 1);
				}
			}
		}
		// Math.abs keeps the age positive if the clock moved back. For example, a view created
		// 12,000 ms ago passes the 10,000 ms threshold and triggers the sync check.
		long elapsed = Math.abs(System.currentTimeMillis() - this.portalView.mCreateTs);
		if (elapsed > 10000L) {
			PvReportManager.checkSyncInterval(this.portalView.getContext(), this.portalView.mSceneCommData);
		}
	}
}
