/*
 * On click, records a statistics event and opens the item's transUrl through the news view. Clicks
 * made before an item is set do nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomNews;

public class BottomNewsClickListener implements View.OnClickListener {
    final WebPageBottomNews news;

    public BottomNewsClickListener(WebPageBottomNews news) {
        this.news = news;
    }

    public void onClick(View v) {
        if (WebPageBottomNews.getItem(this.news) != null) {
            StatisticsUtil.trackEvent("web_bottom_news_click");
            WebPageBottomNews.launchNewsPage(this.news, WebPageBottomNews.getItem(this.news).transUrl);
        }
    }
}
