/*
 * Reacts to settings changes. A night-mode change recomputes offsets and re-applies translation
 * and then layout or collapse progress, the same steps as a configuration change. A popup-block
 * change refreshes the grid.
 */
package unnamed;

class MainBannerStateListener extends BrowserSettingsAdapter {
	
	final MainBannerView owner;
	
	MainBannerStateListener(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
	public void onNightModeChanged(boolean nightMode) {
        owner.computeOffsets();
        
        owner.bannerLayout.setTranslationY(owner.bannerTransY - DisplayUtils.getStatusBarHeight(owner.context));
        
        if (owner.expandFraction == 0.0F) {
            owner.updateLayout();
        } else {
            owner.applyExpand(owner.expandFraction, true);
        }
	}

	@Override
	public void onPopupBlockChanged(boolean block) {
        owner.updateGrid();
	}
}
