/*
 * Acts on a tap on the search box action button according to its tag. "search" runs a typed
 * search, "go" opens the typed text as a URL, and "cancel" hides the search bar after the host
 * delay.
 */
package unnamed;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final SearchBar host;

    SearchButtonClickListener(SearchViewHolder holder, SearchBar bar) {
        this.holder = holder;
        this.host = bar;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.holder.editText.getText().toString().trim();
        // A null tag becomes "null", which matches no branch, so the tap does nothing.
        // SearchViewHolder starts the button with the tag "cancel".
        String current = String.valueOf(this.holder.actionButton.getTag());
        if (current.equals("search")) {
            StatisticsUtil.trackEvent(this.holder.host.context, "SearchUrlbar_right_search_OnClick");
            // A search passes no URL and false. A go passes the keyword as both the query and the
            // URL, with the typed-URL suggestion type and true.
            this.holder.host.performSearch(keyword, null,SuggestionType.SEARCH_WHAT_YOU_TYPED, false,SearchAction.ACT, null,SearchChannel.ACT);
        } else if (current.equals("go")) {
            StatisticsUtil.trackEvent(this.holder.host.context, "SearchUrlbar_right_go_OnClick");
            this.holder.host.performSearch(keyword, keyword, SuggestionType.URL_WHAT_YOU_TYPED, true, SearchAction.ACT, null, SearchChannel.ACT);
        } else if (current.equals("cancel")) {
            StatisticsUtil.trackEvent(this.holder.host.context, "Searchpage_right_cancel");
            // Without a handler, cancel only logs its event and the bar stays visible.
            if (this.holder.host.handler != null) {
                this.holder.host.handler.postDelayed(new HideSearchRunnable(this), this.holder.host.delayMillis);
            }
        }
    }
}
