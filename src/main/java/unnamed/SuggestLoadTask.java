/*
 * Receives the cloud URL index, filters it for the query, and delivers at most eight URL
 * suggestions, or an error, to the outer callback. The flat cached list it reads through getResult
 * comes from the same load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

final class SuggestLoadTask extends ResultCallback<Map<String, List<UrlEntry>>> {
    final ResultCallback resultCallback;
    final String query;

    SuggestLoadTask(ResultCallback resultCallback, String query) {
        this.resultCallback = resultCallback;
        this.query = query;
    }

    @Override
    protected void onDecoded(String arg, Map<String, List<UrlEntry>> configs) {
        // A cancelled outer callback gets an error instead of results.
        if(resultCallback.isCanceled()) {
            onError(query, "callable is canceled!");
        }else {
            List<UrlEntry> sugList = new ArrayList<UrlEntry>();
            // Non-ASCII queries skip matching, so an empty list is delivered.
            if(CloudUrlSuggest.isAscii(query)) {
                String sug = query.toLowerCase();
                sugList = CloudUrlSuggest.filterIndex(sug, configs);
                // With fewer than eight index matches, entries from the cached list are added
                // unless their url is already in the set.
                if(sugList.size() < 8) {
                    HashSet<String> sugHistory = new HashSet<String>();
                    for(int i =0; i < sugList.size(); ++i) {
                        sugHistory.add(sugList.get(i).url);
                    }
                    List<UrlEntry> cachedSugList = CloudUrlSuggest.filterList(sug, (List<UrlEntry>) getResult());
                    for(int j = 0; j < cachedSugList.size(); ++j) {
                        if(!sugHistory.contains(cachedSugList.get(j).url)) {
                            sugList.add(cachedSugList.get(j));
                        }
                    }
                }
            }
            // The cap is taken before sorting, so the sort decides which eight are kept. A failed
            // sort is logged and the unsorted order is used.
            int sugSize = sugList.size() > 8
                    ? 8 : sugList.size();
            try {
                Collections.sort(sugList, new SuggestComparator(this));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ArrayList<UrlEntry> mSugList2 = new ArrayList<UrlEntry>();
            mSugList2.addAll(sugList.subList(0, sugSize));
            List<Suggestion> finalSugList = new ArrayList<Suggestion>();
            for(int m = 0; m < mSugList2.size(); ++m) {
                // Kept entries get priority 1016 minus their position (1016, 1015, and so on),
                // written back onto the shared entry objects.
                mSugList2.get(m).priority = 1016 - m;
                Suggestion suggestion = new Suggestion();
                suggestion.setType(SuggestionType.URLSUGGEST);
                // An empty url or label leaves that Suggestion field unset.
                if(!mSugList2.get(m).url.isEmpty()) {
                    suggestion.setUrl(mSugList2.get(m).url);
                    suggestion.setDisplayText(mSugList2.get(m).url);
                }
                if(!mSugList2.get(m).label.isEmpty()) {
                    suggestion.setTitle(mSugList2.get(m).label);
                }
                finalSugList.add(suggestion);
            }
            this.resultCallback.deliverValue(query, finalSugList);
        }
    }

    @Override
    protected void onError(String arg, String error) {
        resultCallback.deliverError(query, error);
    }
}
