package unnamed;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

import java.util.ArrayList;

/**
 * What the search page does with its history list and hot words: a tap searches the entry, a tap
 * on a selected (long-pressed) entry deletes it from the history, the clear button empties the
 * history, and a hot word is searched as a hot search.
 */
public class SearchSuggestionDelegate implements SuggestionDelegate {
    final SearchLayout layout;

    public SearchSuggestionDelegate(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuggestionClick(Suggestion s, int position) {
        SearchCallback listener = SearchLayout.getItemClickListener(layout);
        if (s == null || listener == null) {
            return;
        }
        String url = s.getUrl();
        listener.onItemClick(s.getTitle(), url, s.getType(), url != null && UrlHelper.isValidUrl(url),
                SearchAction.HISTORY, null, SearchChannel.HISTORY);
    }

    @Override
    public void onSuggestionLongClick(Suggestion s, int position) {
        if (s == null) {
            return;
        }
        final android.content.Context context = SearchLayout.getLayoutContext(layout);
        final String url = s.getUrl();
        final String title = s.getTitle();
        final int type = s.getType() != null ? s.getType().getCode() : 0;
        ThreadPoolManager.getInstance().postLogic(new Runnable() {
            @Override
            public void run() {
                HistoryDatabase.getInstance(context).deleteHistoryByTitleOrUrl("user_input_history", url, title, type);
                // Shows the history as it is now.
                new HotWordsLoadTask(layout).run();
            }
        });
    }

    @Override
    public void onClearHistory() {
        SearchLayout.notifyHistoryCleared(SearchLayout.getLayoutContext(layout));
        layout.setHistoryItems(new ArrayList<Suggestion>(), false, false);
    }

    @Override
    public void onHotWordClick(String content, String tag, String from) {
        SearchCallback listener = SearchLayout.getItemClickListener(layout);
        if (listener == null) {
            return;
        }
        listener.onItemClick(content, null, SuggestionType.SEARCH_SUGGEST, false, SearchAction.HOT, from,
                SearchChannel.HOT);
    }
}
