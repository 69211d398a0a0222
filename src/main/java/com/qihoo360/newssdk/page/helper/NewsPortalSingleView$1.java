/*
 * Click listener that opens the search jump from the owning portal view, passing the view's
 * context and its shared scene data.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

class NewsPortalSingleView$1 implements View.OnClickListener {
	final NewsPortalSingleView owner;

	NewsPortalSingleView$1(NewsPortalSingleView portalView) {
		owner = portalView;
	}

	@Override
	public void onClick(View v) {
		ActionJump.actionJumpSearch(owner.getContext(),
				owner.mSceneCommData);
	}
}
