package unnamed;

import com.qihoo.webkit.GeolocationPermissions.Callback;

/**
 * Runnable for deferred geolocation permission dialog display. Checks if the
 * requesting domain matches the current page domain before showing the dialog.
 * Dismisses the dialog if it is no longer showing when its animation ends.
 */
class GeolocationPromptRunnable implements Runnable {
	final BrowserChromeClient owner;
	final String origin;
	final Callback callback;

	GeolocationPromptRunnable(BrowserChromeClient client,
			String originUrl, Callback permissionCallback) {
		owner = client;
		origin = originUrl;
		callback = permissionCallback;
	}

	@Override
	public void run() {

		// Shows the prompt when the hosts match, or when either host or the current tab is
		// unknown. It never shows while another tips dialog is open.
		if ((UrlHelper.getHostFromUri(origin) == null
				|| owner.owner.currentTab == null
				|| UrlHelper
						.getHostFromUri(owner.owner.currentTab
								.getCurrentUrl()) == null
				|| UrlHelper.getHostFromUri(origin).equals(
						UrlHelper.getHostFromUri(owner.owner.currentTab
								.getCurrentUrl())))
				&& owner.owner.tipsDialog == null) {
			// tipsDialog stays set until it is dismissed, which blocks further prompts.
			owner.owner.tipsDialog = DialogUtil.createGeolocationDialog(
					AppContext.activity, origin, callback);
			owner.owner.tipsDialog.show();

			// Dismiss the dialog if it is hidden when the animation ends
			owner.owner.tipsDialog
					.setAnimatorListener
					(new GeolocationDialogAnimListener(
							this));
		}
	}
}
