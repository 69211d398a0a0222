/*
 * Turns news-card search clicks into browser searches. The action is matched case-insensitively
 * against three event names. The top detail event opens the search UI with the word. The bottom
 * detail and list events post a suggestion event and load the word in a tab, and differ only in
 * their SearchScene.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

public class SearchEventHandler implements ActionCallback4 {
    String topDetailSearchEvent = "event_click_detail_top_search";
    String bottomDetailSearchEvent = "event_click_detail_bottom_search";
    String listSearchEvent = "event_click_list_search";
    String searchWordKey = "param_search_word";
    String searchSourceKey = "param_search_srcg";

    public SearchEventHandler() {
    }

    @Override
    public boolean handle(Object context, String action, Bundle params) {
        // Nothing happens without a search delegate, even for the events that only use TabManager.
        if(AppContext.searchDelegate != null) {
            String query = params.getString(searchWordKey);
            if(topDetailSearchEvent.equalsIgnoreCase(action)) {
                // Unlike the other two events, this one runs even when the query is empty or
                // missing.
                AppContext.searchDelegate.openSearch(TransitionType.Fade, query, SearchEntry.URLBAR, SearchScene.TOPWORD);
            } else if(bottomDetailSearchEvent.equalsIgnoreCase(action)) {
                if(!TextUtils.isEmpty(query)) {
                    SearchLayout.postSearchEvent(AppContext.context, (String)null, query, SuggestionType.SEARCH_SUGGEST);
                    TabManager.getInstance().loadUrlWithFilters(query, false, SearchEntry.URLBAR, SearchAction.ACT, SearchChannel.APHONE, SearchScene.BOTTOM);
                }
            } else if(listSearchEvent.equalsIgnoreCase(action) && !TextUtils.isEmpty(query)) {
                SearchLayout.postSearchEvent(AppContext.context, (String)null, query, SuggestionType.SEARCH_SUGGEST);
                TabManager.getInstance().loadUrlWithFilters(query, false, SearchEntry.URLBAR, SearchAction.ACT, SearchChannel.APHONE, SearchScene.FLOWWORD);
            }
        }

        // Always reports the action as not consumed.
        return false;
    }
}
