package unnamed;

/**
 * Told to search for what the user picked on the search page: the word, an address if any, the
 * kind of suggestion, and where the search comes from.
 */
public interface SearchCallback {
    void onSearch(String baseUrl, String url, SuggestionType type, boolean isValidUrl, SearchAction action,
            String src, SearchChannel channel);

    /** The search layout's name for onSearch. */
    default void onItemClick(String baseUrl, String url, SuggestionType type, boolean isValidUrl,
            SearchAction action, String src, SearchChannel channel) {
        onSearch(baseUrl, url, type, isValidUrl, action, src, channel);
    }
}
