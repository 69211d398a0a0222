/*
 * Applies a search-result filter option to a tab by rewriting its current URL and reloading it,
 * then logs the chosen condition.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

import java.util.HashMap;

public class FilterOptionListener implements FilterCallback {
    final NewUrlBar urlBar;

    final BrowserTab filterList;

    public FilterOptionListener(NewUrlBar bar, BrowserTab tab) {
        this.urlBar = bar;
        this.filterList = tab;
    }

    @Override
    public void onFilterSelected(int option, String condition) {
        // applyAdvParam derives the new URL from the tab's current URL and the option number, and
        // the result is loaded in the same tab.
        String nstr = SearchAdvUtils.applyAdvParam(this.filterList.getCurrentUrl(),option);
        this.filterList.loadUrl(nstr);
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("condition", condition);
        StatisticsUtil.trackEvent(AppContext.context, "SearchResult_Filter_Options_Click", hashMap);
    }
}
