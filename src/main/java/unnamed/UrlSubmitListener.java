/*
 * Handles a go-to-URL request from the edit text: a valid URL is opened as a typed URL, and any
 * other text is searched.
 */
package unnamed;

class UrlSubmitListener implements UrlSubmitCallback {
    final SearchViewHolder holder;
    final SearchBar host;

    UrlSubmitListener(SearchViewHolder holder, SearchBar bar) {
        this.holder = holder;
        this.host = bar;
    }

    @Override
    public void onUrlSubmitted(String url) {
        // Trimming before the check means " a.com " is validated and opened as "a.com".
        url = url.trim();
        if (UrlHelper.isValidUrl(url)) {
            this.holder.host.performSearch(url, url,SuggestionType.URL_WHAT_YOU_TYPED, true,SearchAction.ACT, null,SearchChannel.ACT);
        } else {
            this.holder.host.performSearch(url, null,SuggestionType.SEARCH_WHAT_YOU_TYPED, false,SearchAction.ACT, null,SearchChannel.ACT);
        }
    }
}
