/*
 * Click handler that opens the city list page, passing the portal view's serialized scene data and
 * the source tag "bendi_click". It then clears the current hit channel and reports the click with
 * the saved city.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.CityItem;
import unnamed.ListStats;
import unnamed.LocationPrefHelper;

class NewsPortalLocalView$1 implements View.OnClickListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$1(NewsPortalLocalView portalView) {
		this.portalView = portalView;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_key_scene_comm_data", this.portalView.mSceneCommData.serialize());
		bundle.putString("extra_key_from_where", "bendi_click");
		ActionJump.actionJumpCityListPage(this.portalView.getContext(), bundle);
		this.portalView.mCurrentHitChannel = "";
		CityItem city = LocationPrefHelper.getCurrentCity(this.portalView.getContext());
		String where;
		// With no saved city the report tag is "0"; otherwise it is "1_" plus the city code, so
		// code 12 gives "1_12".
		if (null == city) {
			where = "0";
		} else {
			where = "1_" + city.code;
		}
		ListStats.reportCityListClick(this.portalView.getContext(), where);
	}
}
