/*
 * Receives the decoded ad image requested by ChargingModelCallback.showAd. It shows the image on
 * the activity's refresh button and records a popup with the ad's id and version. The activity's
 * ad-loading flag is cleared whether the image arrives or not.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingProtectModel;

class ChargingAdImageCallback extends BitmapRequestBuilder
{
    ChargingAdImageCallback(ChargingModelCallback chargingmodelcallback, ChargingProtectModel.ModelData modeldata)
    {
        owner = chargingmodelcallback;
        data = modeldata;
    }

    @Override
    protected void onDecoded(String url, Bitmap bitmap)
    {
        // A null bitmap or a gone activity skips both the display and the popup statistic, but the
        // loading flag below is still reset.
        if(bitmap != null && !ChargingProtectActivity.isActivityGone(owner.activity))
        {
            ChargingProtectActivity.getRefreshButton(owner.activity).setImageBitmap(bitmap);
            ChargingProtectActivity.getRefreshButton(owner.activity).setVisibility(View.VISIBLE);
            ChargeActivityStats.trackPopup(AppContext.context, data.getId(), data.getVer());
        }
        ChargingProtectActivity.setAdLoading(owner.activity, false);
    }

    @Override
    protected void onError(String url, String error)
    {
        // On error the button is hidden, so no empty ad stays on screen.
        if(!ChargingProtectActivity.isActivityGone(owner.activity))
            ChargingProtectActivity.getRefreshButton(owner.activity).setVisibility(View.GONE);
        ChargingProtectActivity.setAdLoading(owner.activity, false);
    }

    final ChargingModelCallback owner;
	final ChargingProtectModel.ModelData data;
}
