/*
 * Replaces the adapter's whole item list with each successful result and redraws it; a failure
 * leaves the list on screen as it was.
 */
package unnamed;

import java.util.List;

class ClearCallback extends ResultCallback<List<Suggestion>> {
    final SuggestionAdapter adapterItems;

    ClearCallback(SuggestionAdapter adapterItems) {
        this.adapterItems = adapterItems;
    }

    @Override
    protected void onSuccess(String key, List<Suggestion> result) {
        adapterItems.items.clear();
        adapterItems.items.addAll(result);
        adapterItems.notifyDataSetChanged();
    }
    @Override
    protected void onFailure(String key, String message) {

    }
}
