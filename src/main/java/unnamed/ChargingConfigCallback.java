package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;

public class ChargingConfigCallback extends JsonResponseHandler<ChargingConfigModel>
{

    @Override
    public void onSuccess(String s, ChargingConfigModel chargingconfigmodel)
    {
        ChargingProtectActivity.setConfigIndex(activity, ChargingManager.getConfigIndex(chargingconfigmodel, ChargingProtectActivity.getChargeType(activity)));
        ChargingProtectActivity.setNews(activity, ChargingManager.getInstance().getNews());
        ChargingProtectActivity.setBooks(activity, BookRankManager.getInstance().getBooks());
        ChargingProtectActivity.setActive(activity, false);
        if(activity.isNotAdType2(position))
        {
            if(ChargingProtectActivity.isGuideShown(activity))
                ChargingProtectActivity.loadBooks(activity);
            else
            	ChargingProtectActivity.setActive(activity, true);
        } else
        if(ChargingProtectActivity.getDisplayStage(activity) == 2)
        {
        	ChargingProtectActivity.getNewsList(activity).setVisibility(8);
            ChargingProtectActivity.getBookList(activity).setVisibility(0);
            ChargingProtectActivity.getChargingConfig(activity).setVisibility(0);
            ChargingProtectActivity.getChargeLevel(activity).setVisibility(0);
            ChargingProtectActivity.showNewsOrAd(activity, false, true);
        }
    }

    @Override
    public void onFailure(String s, String s1)
    {
    }

    final ChargingProtectActivity activity;

    final int position;

    public ChargingConfigCallback(ChargingProtectActivity chargingprotectactivity, int i)
    {
        activity = chargingprotectactivity;
        position = i;
    }
}
