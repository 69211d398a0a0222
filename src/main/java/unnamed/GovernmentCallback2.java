/*
 * Feeds the fetched site list into the grid adapter, passing null when the model is null. On
 * failure the grid is hidden. Both paths do nothing until updateGrid has created the adapter or
 * the grid.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;

class GovernmentCallback2 extends JsonResponseHandler<GovernmentModel> {
	
	final MainBannerView owner;
	
	GovernmentCallback2(MainBannerView mainBannerView) {
		owner = mainBannerView;
	}

	@Override
	public void onSuccess(String url, GovernmentModel model) {
        if (owner.gridAdapter != null) {
            owner.gridAdapter.setSites(model == null ? null : model.getList());
        }
	}

	@Override
	public void onFailure(String oldUrl, String url) {
        if (owner.gridView != null) {
            owner.gridView.setVisibility(View.GONE);
        }
	}
}
