/*
 * Applies the URL-bar ad config to the search bar. A config clears the bar text and offers its ad
 * title as the hint, while a failure falls back to the default search prompt.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;

class UrlBarAdCallback2 extends JsonResponseHandler<UrlBarAdConfigModel> {
	
	final MainBannerView owner;

	UrlBarAdCallback2(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
	public void onSuccess(String url, UrlBarAdConfigModel model) {
        applyConfig(model);
	}

	@Override
	public void onFailure(String oldUrl, String url) {
        applyConfig((UrlBarAdConfigModel) null);
	}
	
	void applyConfig(UrlBarAdConfigModel configModel) {
        String hint;
        if (configModel != null) {
            owner.searchBar.setSearchBarText("");
            hint = configModel.getAdTitle();
        } else {
            hint = owner.defaultHint;
        }
        // An empty hint leaves the current hint in place, and a hint equal to the current one is
        // not set again.
        if (!TextUtils.isEmpty(hint)) {
            if (!hint.equals(owner.searchBar.getSearchBarHint())) {
                owner.searchBar.setSearchBarHint(hint);
            }
        }
	}
}
