package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.activity.LauncherActivity;

import java.util.List;

/**
 * The pages of the first-run guide, one view each.
 */
public class GuidePagerAdapter extends PagerAdapter {
    final LauncherActivity activity;
    private final List<View> pages;

    public GuidePagerAdapter(LauncherActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
