/*
 * Pager adapter whose pages are the activity's own list of views. Each page object is the view
 * itself, so creating and destroying items only adds and removes that view in the container.
 */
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
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = null;
        // A position past the end of the list yields null, and nothing is added.
        if(ChargingProtectActivity.getPages(activity).size() > position)
            view = ChargingProtectActivity.getPages(activity).get(position);
        if(view != null)
            container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object)
    {
        int position = ChargingProtectActivity.getPages(activity).indexOf(object);
        // -2 is the value PagerAdapter uses for POSITION_NONE, so views no longer in the list are
        // dropped. Views still present report their current index.
        if(position < 0)
            position = -2;
        return position;
    }

    final ChargingProtectActivity activity;

    public ChargingPagerAdapter(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
