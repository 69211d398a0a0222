package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class WwwFallbackCallback extends ResultCallback<List<Suggestion>> {
    final SuggestionAdapter adapterItems;
    final ResultCallback fallbackCallback;
    final ResultCallback mbSugCallback;
    final String query;

    WwwFallbackCallback(SuggestionAdapter adapterItems, ResultCallback fallbackCallback, ResultCallback mbSugCallback, String query) {
        this.adapterItems = adapterItems;
        this.fallbackCallback = fallbackCallback;
        this.mbSugCallback = mbSugCallback;
        this.query = query;
    }

    @Override
    protected void onSuccess(String key, List<Suggestion> result) {
        if (result.isEmpty()) {
            onFailure(key, "result is empty!");
        } else {
            // A canceled merger means newer input has taken over, so this result is dropped.
            if(!fallbackCallback.isCanceled()) {
                mbSugCallback.notifySuccess(query, result);
            }
        }
    }

    @Override
    protected void onFailure(String key, String message) {
        if(!fallbackCallback.isCanceled()) {
            fallbackCallback.setTag(new AtomicInteger(2));
            adapterItems.searchNetwork(query, fallbackCallback);
            adapterItems.searchLocal(query, fallbackCallback);
            CloudUrlSuggest.suggest(query, fallbackCallback);
        }
    }
}
