package unnamed;

import com.qihoo.expressbrowser.homepage.news.view.NewsViewPager;

/**
 * Forwards pager scrolling to the title view and page selection to the pager's listener. The
 * helper argument is not kept.
 */
public class NewsPageChangeListener implements Observer2 {

    final NewsViewPager pager;
    private NewsPageChangeListener(NewsViewPager pager) {
        this.pager = pager;
    }

    public NewsPageChangeListener(NewsViewPager pager, NewsViewPagerHelper helper) {
        this(pager);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The title view follows the scroll offset continuously.
        if (NewsViewPager.getTitleView(pager)!=null){
            NewsViewPager.getTitleView(pager).onPageScrolled(arg0,arg1);
        }
        // An offset of 0 means the page has settled, so the selected tab moves only then.
        if (arg1 == 0) {
            if (NewsViewPager.getTitleView(pager) != null) {
                NewsViewPager.getTitleView(pager).setCurSelectedTabPosition(arg0);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (NewsViewPager.getPageChangeListener(pager) != null) {
            NewsViewPager.getPageChangeListener(pager).onTabSelected(arg0);
        }

    }

}
