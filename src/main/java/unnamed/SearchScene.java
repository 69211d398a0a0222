/*
 * Scene tags that end the srcg parameter after a SearchChannel prefix. Several constants differ
 * from their text, e.g. FEED gives "feed_pitchon" and BOTTOM gives "bottomword", so callers rely
 * on toString rather than name().
 */
package unnamed;

public enum SearchScene {
    MAIN("main"),
    RESULT("result"),
    BROWSE("browse"),
    PALACE("palace"),
    FEED("feed_pitchon"),
    LONGMENU("selection_menu"),
    GUESSBAR("guessbar_query"),
    VOICE("voice"),//语音搜索
    TAG("tag"),
    TOPWORD("topword"),
    BOTTOM("bottomword"),
    FLOWWORD("flowword"),
    SEARCH("search"),
    SCAN("scan");

    @SuppressWarnings("FieldCanBeLocal")
    private final String prefix;

    SearchScene(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        return prefix;
    }
}
