package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a search started from the search page's list, with the position of the picked entry.
 */
public class SearchReportTask implements Runnable {
    final SearchLayout layout;
    final Context context;
    final String query;
    final String url;
    final int index;

    public SearchReportTask(SearchLayout layout, Context context, String query, String url, int index) {
        this.layout = layout;
        this.context = context;
        this.query = query;
        this.url = url;
        this.index = index;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("query", query != null ? query : "");
        params.put("url", url != null ? url : "");
        params.put("index", String.valueOf(index));
        StatisticsUtil.trackEvent(context, "searchbootpage_search", params);
    }
}
