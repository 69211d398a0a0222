/*
 * Posts a search event for a typed keyword or a label when tracing is enabled, and prints any
 * failure.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

class SearchRunnable implements Runnable {
    final String label;
    final String keyword;
    final SuggestionType searchMode;
    final SearchBar host;

    SearchRunnable(SearchBar bar, String keyword, SuggestionType type, String label) {
        this.host = bar;
        this.keyword = keyword;
        this.searchMode = type;
        this.label = label;
    }

    @Override
    public void run() {
        try {
            // An event is sent only if the keyword is non-null, of URL type and not the new-tab
            // URL, or if the label is non-empty.
            if (AppSettings.getInstance().isTracingEnabled()
                    && (this.keyword != null && this.searchMode.isUrlType() && !UrlHelper.isNewTabUrl(keyword) || !TextUtils.isEmpty(this.label))) {
                // Only the URL case passes the keyword. A label-only event passes null in its
                // place.
                if (this.keyword != null && this.searchMode.isUrlType() && !UrlHelper.isNewTabUrl(keyword)) {
                    SearchLayout.postSearchEvent(AppContext.context, this.keyword, this.label, this.searchMode);
                } else {
                    SearchLayout.postSearchEvent(AppContext.context, null, this.label, this.searchMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
