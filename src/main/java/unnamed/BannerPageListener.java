/*
 * Hooks the banner into the news view drawing cycle. Before drawing it loads search icons,
 * refreshes the grid and requests page colors. After drawing it sets up the card, requests the
 * URL-bar ad and registers a BannerConfigListener for configuration changes.
 */
package unnamed;

class BannerPageListener extends NewsViewCallback {
	
	final MainBannerView owner;
	
	BannerPageListener(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
    public void beforeNewsViewDraw() {
        ShareUtils.logElapsedSince("MainBannerView beforeNewsViewDraw start");
        if (owner.naviTop != null) {
            owner.naviTop.loadSearchIcons();
        }
        owner.updateGrid();
        owner.requestMainPageColor();
        ShareUtils.logElapsedSince("MainBannerView beforeNewsViewDraw end");
    }
    
    @Override
    public void afterNewsViewDraw() {
        owner.initCard();
        owner.requestUrlBarAd();
        ActivityLifecycleManager.getInstance().addListener(owner.context, new BannerConfigListener(this));
    }
}
