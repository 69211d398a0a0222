/*
 * Merges suggestion lists from several sources for one query into one ordered, capped list. Each
 * successful batch is appended to the accumulated items, the whole set is regrouped by kind, and
 * the result is pushed downstream at once. Failures only count down the counter held in the tag;
 * at zero the accumulated list is pushed. Once canceled by a newer search, every later result is
 * ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class SuggestResultCallback extends ResultCallback<List<Suggestion>> {
    /**
     * Accumulated across calls; each regroup rewrites it, so items not picked are gone for later
     * batches.
     */
    List<Suggestion> items = new ArrayList<>();
    final SuggestionAdapter adapterItems;
    final String query;
    final ResultCallback callback;
    SuggestResultCallback(SuggestionAdapter adapterItems, String query, ResultCallback callback) {
        this.adapterItems = adapterItems;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(String key, List<Suggestion> result) {
        if (isCanceled()) {
            return;
        }
        // An empty batch counts as a failed source.
        if (result.size() == 0) {
            onFailure(query, "size is 0");
        } else {
            // For the first batch only, a URL-looking input gets its own typed-query entry at the
            // front.
            if (items.size() == 0 && UrlHelper.isValidUrl(adapterItems.query.trim())) {
                items.add(adapterItems.createQueryItem());
            }
            items.addAll(result);
            List<Suggestion> directSuggestion = new ArrayList<Suggestion>(2);
            Suggestion appSuggestion = null;
            Suggestion wordSuggestion = null;
            List<Suggestion> historySuggestion = new ArrayList<Suggestion>(2);
            List<Suggestion> suggestSuggestion = new ArrayList<Suggestion>(2);
            List<Suggestion> urlSuggestion = new ArrayList<Suggestion>(2);
            List<Suggestion> appPushSuggestion = new ArrayList<Suggestion>();
            for (Suggestion item : items) {
                // URL suggestions, or items already at priority 2003, become direct entries only
                // for engine 0 and at most two; others fall to the URL bucket below.
                if ((item.getPriority() == 2003 || item.getType() == SuggestionType.URLSUGGEST)
                        && directSuggestion.size() < 2 && SearchBarManager.getCurrentEngine() == 0) {
                    item.setPriority(2003);
                    directSuggestion.add(item);
                    StatisticsUtil.trackEvent(adapterItems.mContext, "SearchSug_webdirect_Show");
                } else if (item.getPriority() == 2002 && appSuggestion == null) {
                    appSuggestion = item;
                } else if (item.getType() == SuggestionType.SEARCH_WHAT_YOU_TYPED && wordSuggestion == null) {
                    wordSuggestion = item;
                } else if (item.getType() == SuggestionType.HISTORY_URL_SUGGEST && historySuggestion.size() < 2) {
                    historySuggestion.add(item);
                } else if (item.getType() == SuggestionType.SEARCH_SUGGEST) {
                    if (suggestSuggestion.size() < 2) {
                        suggestSuggestion.add(item);
                    } else {
                        appPushSuggestion.add(item);
                    }
                } else if (item.getType() == SuggestionType.URLSUGGEST && urlSuggestion.size() < 2) {
                    urlSuggestion.add(item);
                }
            }

            // Example: typed item, suggestions a, b, c and history h with engine 0 become typed,
            // h, a, b, c. Kinds not matched above are dropped.
            items.clear();
            items.addAll(directSuggestion);
            if (appSuggestion != null) {
                items.add(appSuggestion);
            }
            if (wordSuggestion != null) {
                items.add(wordSuggestion);
            }
            items.addAll(historySuggestion);
            items.addAll(suggestSuggestion);
            items.addAll(urlSuggestion);

            items.addAll(appPushSuggestion);
            callback.notifySuccess(query,items);
        }
    }

    @Override
    protected void onFailure(String key, String message) {
        if (isCanceled()) {
            return;
        }
        Object counter = getTag();
        if (counter instanceof AtomicInteger) {
            // Successes do not decrement, so zero is reached only after as many failures as the
            // counter started with.
            int origins = ((AtomicInteger) counter).decrementAndGet();
            if (origins == 0) {
                if (items.size() == 0 && UrlHelper.isValidUrl(adapterItems.query.trim())) {
                    items.add(adapterItems.createQueryItem());
                }
                callback.notifySuccess(query, items);
            }
        }
    }

}
