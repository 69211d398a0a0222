/*
 * Entry prefixes whose text opens the src parameter; appendSrcTags adds a SearchAction after it,
 * e.g. BASESEARCH with SUG gives "basesearch_sug".
 */
package unnamed;

public enum SearchEntry {
    INFOHOME("infohome_"),
    INFOLEFT("infoleft_"),
    WIDGET("widget_"),
    WIDGETICON("widgeticon_"),
    BASESEARCH("basesearch_"),
    URLBAR("urlbar_"),
    THIRD("third_");

    @SuppressWarnings("FieldCanBeLocal")
    private final String prefix;

    SearchEntry(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        return prefix;
    }
}
