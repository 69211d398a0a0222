/*
 * Relays each search-layout onSearch callback, arguments unchanged, to the owning SearchBar's
 * performSearch, which opens and records the search.
 */
package unnamed;

class SearchCallbackAdapter implements SearchCallback {

    final SearchBar owner;

    SearchCallbackAdapter(SearchBar owner) {
        this.owner = owner;
    }

    @Override
    public void onSearch(String baseUrl, String url, SuggestionType type, boolean isValidUrl, SearchAction action, String src, SearchChannel channel) {
        owner.performSearch(baseUrl, url, type, isValidUrl, action, src, channel);
    }
}
