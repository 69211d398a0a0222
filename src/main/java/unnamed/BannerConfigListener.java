/*
 * On a configuration change, recomputes the banner's offsets, re-applies its vertical translation,
 * and then redraws either the scroll layout or the current collapse progress, the same steps
 * MainBannerStateListener takes for night mode.
 */
package unnamed;

import android.content.res.Configuration;

class BannerConfigListener extends ActivityCallbackBase {
	
	final BannerPageListener owner;
	
	BannerConfigListener(BannerPageListener bannerPageListener) {
		owner = bannerPageListener;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        owner.owner.computeOffsets();
        owner.owner.bannerLayout.setTranslationY(owner.owner.bannerTransY - DisplayUtils.getStatusBarHeight(owner.owner.context));
        if (owner.owner.expandFraction == 0.0F) {
            owner.owner.updateLayout();
        } else {
            owner.owner.applyExpand(owner.owner.expandFraction, true);
        }
	}
}
