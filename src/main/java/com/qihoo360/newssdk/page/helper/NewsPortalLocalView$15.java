/*
 * Click handler that opens the city list page with the portal view's serialized scene data and the
 * tag "bendi_click". It clears the current hit channel and then reports which city was selected.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.CityItem;
import unnamed.ListStats;
import unnamed.LocationPrefHelper;

class NewsPortalLocalView$15 implements View.OnClickListener {
	final NewsPortalLocalView portalView;

	NewsPortalLocalView$15(NewsPortalLocalView portalView) {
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
		// The tag sent to the report is "0" when no city is saved, else "1_" followed by the city
		// code, so code 7 becomes "1_7".
		if (null == city) {
			where = "0";
		} else {
			where = "1_" + city.code;
		}
		ListStats.reportCityListClick(this.portalView.getContext(), where);
	}
}
