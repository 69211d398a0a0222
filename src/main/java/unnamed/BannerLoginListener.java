/*
 * Hides the navigation bar's login image while the reported view is visible, and shows it
 * otherwise.
 */
package unnamed;

class BannerLoginListener implements VisibilityCallback {

	final MainBannerView owner;

	BannerLoginListener(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
        owner.naviTop.setLoginImgVisible(!visible);
	}
}
