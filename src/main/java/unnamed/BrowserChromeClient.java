package unnamed;

import android.view.View;

import com.qihoo.webkit.GeolocationPermissions;
import com.qihoo.webkit.WebChromeClient;

/**
 * Web chrome client implementation for UI-level browser events. Handles
 * fullscreen video showing/hiding (with and without orientation adjustment),
 * geolocation permission prompts, and geolocation dialog dismissal. The
 * geolocation prompt is posted to the main thread.
 */
class BrowserChromeClient extends WebChromeClient {
	final TopBarLayout owner;

	BrowserChromeClient(TopBarLayout topBarLayout) {
		owner = topBarLayout;
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		owner.showCustomView(view, requestedOrientation, callback);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		owner.showCustomViewAndRotate(view, callback);
	}

	@Override
	public void onHideCustomView() {
		owner.hideCustomView();
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String url,
			final GeolocationPermissions.Callback gPermCallback) {
		// The prompt is posted to the main thread because it creates and shows a dialog.
		ThreadPoolManager.getInstance().postMain(
				new GeolocationPromptRunnable(this, url, gPermCallback));
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		// Clearing tipsDialog lets a later geolocation prompt appear.
		if (owner.tipsDialog != null) {
			// Dismiss the geolocation dialog
			owner.tipsDialog.dismiss();
			owner.tipsDialog = null;
		}
	}
}
