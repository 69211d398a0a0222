package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two home pages: 0 the frequent-sites grid, 1 the search and news page.
 */
public class HomePagerAdapter extends PagerAdapter {
    final HomePageView homePage;

    public HomePagerAdapter(HomePageView homePage) {
        this.homePage = homePage;
    }

    @Override
    public int getCount() {
        return homePage.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = homePage.pageViews.get(position);
        if (page.getParent() != container) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
