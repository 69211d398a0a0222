package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.view.ContainerWeather$ContainerWeatherListener;

/**
 * When a city is picked from the weather container, the channel hit is cleared.
 */
class NewsPortalLocalView$2 implements ContainerWeather$ContainerWeatherListener {
	final NewsPortalLocalView this$0;

	NewsPortalLocalView$2(NewsPortalLocalView this$0) {
		this.this$0 = this$0;
	}

	public void onSelectCity() {
		this.this$0.mCurrentHitChannel = "";
	}
}
