package com.qihoo360.newssdk.page.helper;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.CityItem;
import unnamed.ListStats;
import unnamed.LocationPrefHelper;

/**
 * Click handler that opens the city list page and reports the click along with the city selected
 * at that moment.
 */
class NewsPortalLocalView$1 implements View.OnClickListener {
	final NewsPortalLocalView this$0;

	NewsPortalLocalView$1(NewsPortalLocalView this$0) {
		this.this$0 = this$0;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_key_scene_comm_data", this.this$0.mSceneCommData.serialize());
		bundle.putString("extra_key_from_where", "bendi_click");
		ActionJump.actionJumpCityListPage(this.this$0.getContext(), bundle);
		// Cleared so that no earlier channel hit stays in effect while the city list is open.
		this.this$0.mCurrentHitChannel = "";
		CityItem city = LocationPrefHelper.getCurrentCity(this.this$0.getContext());
		String where;
		// The report value is "0" when no city is set, otherwise "1_" plus the code, for example
		// "1_abc".
		if (null == city) {
			where = "0";
		} else {
			where = "1_" + city.code;
		}
		ListStats.reportCityListClick(this.this$0.getContext(), where);
	}
}
