package com.qihoo360.newssdk.page.helper;

import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.CityItem;
import unnamed.ListResponseCallback;
import unnamed.LocationPrefHelper;
import unnamed.BaseRequest3;

/**
 * Weather response callback: always posts message 9, even when the list is null or empty.
 */
class NewsPortalLocalView$17 implements ListResponseCallback {
	final NewsPortalLocalView this$0;
	final CityItem val$city;

	NewsPortalLocalView$17(NewsPortalLocalView this$0, CityItem city) {
		this.this$0 = this$0;
		val$city = city;
	}

	public void onResponse(BaseRequest3 request, List<TemplateBase> templates, int requestStatus) {
		Message message = this.this$0.mHandler.obtainMessage();
		message.what = 9;
		message.obj = templates;
		this.this$0.mHandler.sendMessage(message);
		// The weather news id is saved only when the first template exists and is non-null; it is
		// keyed by the city code.
		if ((templates != null) && (templates.size() > 0) && (templates.get(0) != null)) {
			LocationPrefHelper.saveWeatherNewsId(this.this$0.getContext(), this.val$city.code, templates.get(0).uniqueid);
		}
	}
}
