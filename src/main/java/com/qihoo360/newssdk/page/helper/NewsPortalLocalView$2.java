/*
 * Weather container listener that resets the portal view's current hit channel to an empty string
 * when a city is selected.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.view.ContainerWeather;

class NewsPortalLocalView$2 implements ContainerWeather.ContainerWeatherListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$2(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onSelectCity() {
		this.portalView.mCurrentHitChannel = "";
	}
}
