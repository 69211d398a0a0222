/*
 * Receives the built news views, or null when loading fails or returns nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomNews;

import java.util.List;

public interface NewsListCallback {
    void onNewsLoaded(List<WebPageBottomNews> list);
}
