/*
 * Handles a tap on a suggestion row. It reads the Suggestion from the row's keyed tag and reports
 * it, fills in a search URL for search types, logs an event for the type, and hands the suggestion
 * to the holder's callback.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

class ItemClickListener4 implements View.OnClickListener {
    final ViewHolderBinder owner;

    ItemClickListener4(ViewHolderBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a missing tag or a null type, is printed and the callback is
        // skipped.
        try {
            RelativeLayout anchor = (RelativeLayout) view;
            Suggestion suggestionData = (Suggestion) anchor.getTag(R.id.tag_auto_complete_suggestion_item);
            SuggestionType type = suggestionData.getType();

            owner.reportClick(suggestionData);

            if (type.isSearchType()) {
                suggestionData.setUrl(UrlHelper.getSearchSuggestUrl(suggestionData.getTitle()));
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_keyword_Click");
            } else if (type.isHistoryUrlSuggest()) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_MostVisited_Click");
            } else if (type.isUrlType()) {
                StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_TopUrl_Click");
            }

            owner.listener.onResult(suggestionData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
