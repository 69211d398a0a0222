package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingPagerAdapter extends PagerAdapterBase
{

    @Override
    public int getCount()
    {
        return ChargingProtectActivity.getPages(activity).size();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = null;
        if(ChargingProtectActivity.getPages(activity).size() > i)
            view = ChargingProtectActivity.getPages(activity).get(i);
        if(view != null)
            viewgroup.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object obj)
    {
        int i = ChargingProtectActivity.getPages(activity).indexOf(obj);
        if(i < 0)
            i = -2;
        return i;
    }

    final ChargingProtectActivity activity;

    public ChargingPagerAdapter(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
