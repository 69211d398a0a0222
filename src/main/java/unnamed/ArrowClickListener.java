/*
 * Handles taps on a suggestion row's arrow. It reads the Suggestion from the arrow's plain tag and
 * hands it, with a text, to the holder's callback while holding the holder's lock. It then logs a
 * statistics event that depends on the suggestion type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class ArrowClickListener implements View.OnClickListener {
    final ViewHolderBinder owner;

    ArrowClickListener(ViewHolderBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arrowView) {
        ImageView anchor = (ImageView) arrowView;
        Suggestion suggestionData = (Suggestion) anchor.getTag();
        SuggestionType type = suggestionData.getType();
        // Search suggestions pass their title; every other suggestion, including one with a null
        // type, passes its URL.
        String text = (type != null && type.isSearchType()) ?
                suggestionData.getTitle() : suggestionData.getUrl();

        synchronized (owner.lock) {
            owner.listener.onResult(suggestionData, text);
        }

        // A null type, or one matching no branch, logs nothing.
        if (type != null) {
            if (type.isSearchType()) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_keyword_UP");
            } else if (type.isHistoryUrlSuggest()) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_MostVisited_Up");
            } else if (type.isUrlType()) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_TopUrl_UP");
            }
        }
    }
}
