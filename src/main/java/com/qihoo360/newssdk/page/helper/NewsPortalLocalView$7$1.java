/*
 * Runnable that delivers a news response to the portal view's handler after the wait that its
 * parent callback chose. A non-empty result goes out as message 0 with the action in arg1 and the
 * auto-refresh flag in arg2. On a first request an empty or null result falls back to cached init
 * data or the network error view, and on a pull-down it becomes an empty-data or data-error
 * message.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Message;

import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.List;

import unnamed.NetStateUtil;

class NewsPortalLocalView$7$1 implements Runnable {
	final NewsPortalLocalView$7 callback;
	final List templates;

	NewsPortalLocalView$7$1(NewsPortalLocalView$7 callback, List templates) {
		this.callback = callback;
		this.templates = templates;
	}

	public void run() {
		int autoRefreshFlag = 1;
		int status = 0;
		ContainerFactory.correctCheck(this.templates);
		Message message;
		long elapsed;
		if ((this.templates != null) && (this.templates.size() > 0)) {
			message = this.callback.portalView.mHandler.obtainMessage();
			message.what = 0;
			message.obj = this.templates;
			message.arg1 = this.callback.action;
			if (!this.callback.bAutoRefresh) {
				autoRefreshFlag = status;
			}
			// arg2 is 1 for an auto refresh and 0 otherwise, since the flag takes the value of
			// status, which is still 0 here.
			message.arg2 = autoRefreshFlag;
			// The age comes from the first template's requestTs. A list requested 400 ms ago is
			// sent after a further 600 ms, and one requested 1,500 ms ago is sent at once.
			elapsed = System.currentTimeMillis() - ((TemplateBase) this.templates.get(0)).requestTs;
			// keep at least one second between request and display
			if (elapsed < 1000L) {
				this.callback.portalView.mHandler.sendMessageDelayed(message, 1000L - elapsed);
				return;
			}
			this.callback.portalView.mHandler.sendMessage(message);
			return;
		}
		if (this.callback.action == 0) {
			List<TemplateBase> initData = ChannelStatusSync.getInitData(this.callback.portalView.sceneChannelKey, 50);
			if ((initData != null) && (initData.size() > 0)) {
				// A pending timeout message 1 is dropped so that it cannot fire after the cached
				// init data is shown.
				if (this.callback.portalView.mHandler.hasMessages(1)) {
					this.callback.portalView.mHandler.removeMessages(1);
				}
				this.callback.portalView.mAdapter.refreshList(initData);
				this.callback.portalView.mAdapter.notifyDataSetChanged();
				this.callback.portalView.mListView.setVisibility(0);
				this.callback.portalView.mLoading.stopLoading();
				this.callback.portalView.mLoading.setVisibility(8);
				this.callback.portalView.setSelectCityVisible(8);
				return;
			}
			this.callback.portalView.showNetError();
			this.callback.portalView.setSelectCityVisible(0);
		} else if (this.callback.action == 1) {
			message = this.callback.portalView.mHandler.obtainMessage();
			if (NetStateUtil.isNetworkAvailable(this.callback.portalView.getContext())) {
				// A null list counts as a data error, message 7, and an empty list as empty data,
				// message 6. The handler acts on either only while a timeout message is still
				// queued. Without network the message code is -2.
				message.obj = NewsLoad.getLoadMessage(this.callback.portalView.getContext(), 1, this.templates == null ? -3 : status);
				if (this.templates == null) {
					status = 7;
				} else {
					status = 6;
				}
				message.what = status;
			} else {
				message.obj = NewsLoad.getLoadMessage(this.callback.portalView.getContext(), 1, -2);
				message.what = -2;
			}
			message.arg1 = this.callback.action;
			this.callback.portalView.mHandler.sendMessageDelayed(message, 1000L);
		}
	}
}
