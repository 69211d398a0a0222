/*
 * Loads the ad shown on the charging screen. A successful model reply passes its active data, and
 * a failure passes null. With data, the image is requested without memory caching, tied to the
 * activity's visibility, and handed to ChargingAdImageCallback. Without data, the refresh button
 * is hidden and the ad-loading flag is cleared at once.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingProtectModel;

public class ChargingModelCallback extends JsonResponseHandler<ChargingProtectModel>
{
	final ChargingProtectActivity activity;

    public ChargingModelCallback(ChargingProtectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, ChargingProtectModel chargingprotectmodel)
    {
        showAd(chargingprotectmodel.getActiveData());
    }

    @Override
    public void onFailure(String url, String error)
    {
        showAd(null);
    }

    void showAd(ChargingProtectModel.ModelData modeldata)
    {
        if(modeldata != null)
            CacheRequestHelper.loadBitmap((new GetRequestBuilder()).setUrl(modeldata.getImageUrl()).setNoMemCache().setLifecycle((new VisibilityTracker()).withContext(activity)).setCallback(new ChargingAdImageCallback(this, modeldata)).build());
        else
        {
            ChargingProtectActivity.getRefreshButton(activity).setVisibility(View.GONE);
            ChargingProtectActivity.setAdLoading(activity, false);
        }
    }
}
