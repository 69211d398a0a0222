/*
 * Search action tags; appendSrcTags puts the text after a SearchEntry prefix, e.g. "basesearch_"
 * plus "sug", to form src.
 */
package unnamed;

public enum SearchAction {
    ACT("act"),
    HOT("hot"),
    HISTORY("history"),
    SUG("sug"),
    SCAN("scan");

    @SuppressWarnings("FieldCanBeLocal")
    private final String value;

    SearchAction(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
