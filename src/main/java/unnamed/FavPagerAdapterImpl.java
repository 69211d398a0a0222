package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.activity.FavHistoryActivity;

import java.util.List;

/**
 * One page per entry of the activity's page list, titled from its titles array.
 */
public class FavPagerAdapterImpl extends FavPagerAdapter {
    final FavHistoryActivity activity;

    public FavPagerAdapterImpl(FavHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        List pages = FavHistoryActivity.getPages(activity);
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) FavHistoryActivity.getPages(activity).get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] titles = FavHistoryActivity.getTitles(activity);
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
