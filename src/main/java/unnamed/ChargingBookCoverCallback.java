package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.models.Book;

import java.util.List;

public class ChargingBookCoverCallback extends BitmapListRequestBuilder
{
	final ChargingProtectActivity activity;

    public ChargingBookCoverCallback(ChargingProtectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onDecoded(List<String> list, List<Bitmap> list1)
    {
        if(!ChargingProtectActivity.isActivityGone(activity))
        {
        	int i = 0;
            do
            {
                if(i >= list1.size())
                    break;
                switch(i)
                {
                case 0:
                	ChargingProtectActivity.getLeftButton(activity).setBackground(new BitmapDrawable(list1.get(i)));
                    break;

                case 1:
                	ChargingProtectActivity.getRightButton(activity).setBackground(new BitmapDrawable(list1.get(i)));
                    break;

                case 2:
                	ChargingProtectActivity.getBatteryReceiver(activity).setBackground(new BitmapDrawable(list1.get(i)));
                    break;
                }
                i++;
            } while(true);
            if(ChargingProtectActivity.getDisplayStage(activity) == 2 || (ChargingProtectActivity.getHandler(activity).getTag() instanceof Integer) && ((Integer)ChargingProtectActivity.getHandler(activity).getTag()).intValue() == 21)
            {
            	ChargingProtectActivity.getBigAd(activity).setVisibility(8);
                ChargingProtectActivity.getNewsView1(activity).setVisibility(0);
                if(ChargingProtectActivity.getNewsView2(activity) != null && ChargingProtectActivity.getNewsView2(activity).size() == 3)
                    ChargeNovelStats.trackPopup(AppContext.context, ((Book)ChargingProtectActivity.getNewsView2(activity).get(0)).getName(), ((Book)ChargingProtectActivity.getNewsView2(activity).get(1)).getName(), ((Book)ChargingProtectActivity.getNewsView2(activity).get(2)).getName());
                ChargingProtectActivity.refreshBookCovers(activity);
            }
            ChargingProtectActivity.setNewsLoading(activity, false);
        }
    }

    @Override
    protected void onError(List<String> list, String s)
    {
        ChargingProtectActivity.setNewsLoading(activity, false);
    }
}
