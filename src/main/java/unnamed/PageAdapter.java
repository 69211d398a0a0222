/*
 * Pager adapter backed by the browser's pageViews list: the pages are the list's views themselves,
 * added to and removed from the container as the pager asks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

class PageAdapter extends PagerAdapterBase {

    final HomeTabPager browser;

    PageAdapter(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public int getCount() {
        return browser.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position gives null and adds nothing.
        View view = (position < browser.pageViews.size() ? browser.pageViews.get(position) : null);
        if (view != null) {
            // Math.min keeps the insert index within the child count, so position 2 in a container
            // with 1 child is added at index 1.
            container.addView(view, Math.min(position, container.getChildCount()));
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = browser.pageViews.indexOf(object);
        // -2: the page is no longer in the adapter
        return index >= 0 ? index : -2;
    }

}
