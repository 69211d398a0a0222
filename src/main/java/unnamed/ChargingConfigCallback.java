/*
 * Applies the charging configuration fetched for the activity. It picks an ad type index for the
 * trigger source and gives the activity the current news and up to three books. Then, depending on
 * isNotAdType2(position), it either jumps now if the screen is on or marks the jump as pending, or
 * it shows the news, book and bottom layouts in place of the loading view. A failed request
 * changes nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

public class ChargingConfigCallback extends JsonResponseHandler<ChargingConfigModel>
{

    @Override
    public void onSuccess(String url, ChargingConfigModel chargingconfigmodel)
    {
        ChargingProtectActivity.setAdType(activity, ChargingManager.getConfigIndex(chargingconfigmodel, ChargingProtectActivity.getTriggerSource(activity)));
        ChargingProtectActivity.setNews(activity, ChargingManager.getInstance().getNews());
        // getBooks may return null and may start a background book fetch.
        ChargingProtectActivity.setBooks(activity, BookRankManager.getInstance().getBooks());
        // The flag is cleared first, so an older pending jump does not survive into the layout
        // branch.
        ChargingProtectActivity.setPendingJump(activity, false);
        if(activity.isNotAdType2(position))
        {
            if(ChargingProtectActivity.isScreenOn(activity))
                ChargingProtectActivity.handlePendingJump(activity);
            else
            	ChargingProtectActivity.setPendingJump(activity, true);
        } else
        if(!activity.isNotAdType2(position))
        {
        	ChargingProtectActivity.getLoadingView(activity).setVisibility(View.GONE);
            ChargingProtectActivity.getNewsLayout(activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.getBookLayout(activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
            ChargingProtectActivity.showNewsOrAd(activity, false, true);
        }
    }

    @Override
    public void onFailure(String url, String error)
    {
    }

    final ChargingProtectActivity activity;

    /**
     * This is the index passed to isNotAdType2 that picks which branch onSuccess takes.
     */
    final int position;

    public ChargingConfigCallback(ChargingProtectActivity chargingprotectactivity, int i)
    {
        activity = chargingprotectactivity;
        position = i;
    }
}
