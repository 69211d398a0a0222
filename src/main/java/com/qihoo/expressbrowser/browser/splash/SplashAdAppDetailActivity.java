/*
 * Shows the splash ad's detail view, finishing at once when the splash manager holds no model, and
 * releases the view when the activity is destroyed.
 */
package com.qihoo.expressbrowser.browser.splash;

import android.os.Bundle;

import com.qihoo.browser.ui.view.SlidingFrameLayout;
import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

import unnamed.BaseActivity2;
import unnamed.SplashAdActivityCallback;
import unnamed.SplashAdManager;

public class SplashAdAppDetailActivity extends BaseActivity2{
	private SpliceAdDetailView adDetailView;

	// 供回调类访问滑动布局
	public static SlidingFrameLayout getScrollFrameLayout(SplashAdAppDetailActivity activity) {
		return activity.mScrollFrameLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a model the activity closes before any view is made; the null check in
		// onDestroyImpl covers this path.
		if (SplashAdManager.getInstance().getTorchModel() == null) {
			finish();
			return;
		}
		adDetailView = SpliceAdDetailView.create(this, new SplashAdActivityCallback(this));
		setContentView(adDetailView);
	}
	
	@Override
	protected void onDestroyImpl() {
		super.onDestroyImpl();
		if (adDetailView != null) {
			adDetailView.release();
		}
	}
}
