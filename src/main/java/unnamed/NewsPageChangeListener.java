/*
 * Pager listener that forwards scroll progress to the pager's title view and page selection to its
 * page-change listener. An offset of 0 means the pager rests on a page, so the title view's
 * selected tab is set to that position. A missing title view or listener is skipped.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.news.view.NewsViewPager;

public class NewsPageChangeListener implements Observer2 {

    final NewsViewPager pager;
    private NewsPageChangeListener(NewsViewPager pager) {
        this.pager = pager;
    }

    public NewsPageChangeListener(NewsViewPager pager, NewsViewPagerHelper helper) {
        this(pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (NewsViewPager.getTitleView(pager)!=null){
            NewsViewPager.getTitleView(pager).onPageScrolled(position,positionOffset);
        }
        if (positionOffset == 0) {
            if (NewsViewPager.getTitleView(pager) != null) {
                NewsViewPager.getTitleView(pager).setCurSelectedTabPosition(position);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (NewsViewPager.getPageChangeListener(pager) != null) {
            NewsViewPager.getPageChangeListener(pager).onTabSelected(position);
        }

    }

}
