package unnamed;

/**
 * One entry of what the user typed in the URL bar: the text and whether it was a URL or a search.
 */
public class InputHistoryRecord {
    private final SuggestionItem item;

    /** The kind of an entry: a typed URL or a search. */
    public static final class Kind {
        private final SuggestionType type;

        Kind(SuggestionType type) {
            this.type = type;
        }

        public boolean isUrl() {
            return type.isUrlType();
        }
    }

    InputHistoryRecord(SuggestionItem item) {
        this.item = item;
    }

    public Kind getKind() {
        return new Kind(item.getType());
    }

    /** The typed text: the search words, or the page title for a URL. */
    public String getText() {
        return item.getTitle();
    }
}
