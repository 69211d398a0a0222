/*
 * Weather news response callback that hands the result to the portal view's handler as message 9,
 * which the handler routes to addHeaderWeatherView.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Message;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.CityItem;
import unnamed.ListResponseCallback;
import unnamed.LocationPrefHelper;
import unnamed.BaseRequest3;

class NewsPortalLocalView$17 implements ListResponseCallback {
	final NewsPortalLocalView portalView;
	final CityItem city;

	NewsPortalLocalView$17(NewsPortalLocalView portalView, CityItem city) {
		this.portalView = portalView;
		this.city = city;
	}

	public void onResponse(BaseRequest3 request, List<TemplateBase> templates, int requestStatus) {
		Message message = this.portalView.mHandler.obtainMessage();
		message.what = 9;
		message.obj = templates;
		this.portalView.mHandler.sendMessage(message);
		// The message above is sent even for a null or empty result. The first template's uniqueid
		// is saved under the city captured at construction only when the list is non-null and
		// non-empty and its first entry is set.
		if ((templates != null) && (templates.size() > 0) && (templates.get(0) != null)) {
			LocationPrefHelper.saveWeatherNewsId(this.portalView.getContext(), this.city.code, templates.get(0).uniqueid);
		}
	}
}
