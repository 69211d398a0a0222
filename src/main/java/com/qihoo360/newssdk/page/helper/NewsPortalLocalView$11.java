/*
 * Confirm handler for the city popup: it records the confirm, removes the popup, switches the
 * portal view to request city news, then loads weather and reports the city change.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.CityItem;
import unnamed.ListStats;
import unnamed.LocationPrefHelper;
import unnamed.PopupLimitManager;

class NewsPortalLocalView$11 implements View.OnClickListener {
	final NewsPortalLocalView portalView;
	final WindowManager windowManager;
	final FrameLayout container;

	NewsPortalLocalView$11(NewsPortalLocalView portalView, WindowManager manager, FrameLayout layout) {
		this.portalView = portalView;
		windowManager = manager;
		container = layout;
	}

	public void onClick(View view) {
		PopupLimitManager.recordConfirm();
		windowManager.removeView(container);
		portalView.changeToRequestCity();

		CityItem currentCity = LocationPrefHelper.getCurrentCity(portalView.getContext());
		CityItem locatedCity = LocationPrefHelper.getLocatedCity(portalView.getContext());
		// With no current city, only the located city is reported, paired with "0". With a current
		// city, its weather is loaded first and the report pairs "1_" plus the located code with
		// "1_" plus the current code. Nothing is reported when no located city is known.
		if (null == currentCity) {
			if (null != locatedCity) {
				ListStats.reportChangeCity(portalView.getContext(), "1_" + locatedCity.code, "0");
			}
		} else {
			portalView.loadWeatherInfo(currentCity);
			if (null != locatedCity) {
				NewsPortalLocalView.aLog().debug("NewsPortalLocalView", "#reportBendiChangeCity : where =1_" + locatedCity.code + ", ext=1_" + currentCity.code, new Throwable[0]);
				ListStats.reportChangeCity(portalView.getContext(), "1_" + locatedCity.code, "1_" + currentCity.code);
			}
		}
	}
}
