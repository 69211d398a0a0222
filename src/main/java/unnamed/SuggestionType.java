/*
 * Kinds of suggestion entry, each with the int code that is stored in history rows, plus
 * predicates that HistoryDatabase uses to decide how duplicates are found.
 */
package unnamed;

/**
 * 搜索促搜类型
 */
public enum SuggestionType {
    VOICE_SUGGEST(-100),
    HISTORY_URL_SUGGEST(7),// 历史记录
    URL_WHAT_YOU_TYPED(0),// 输入网址
    SEARCH_WHAT_YOU_TYPED(1),// 输入搜索关键词
    URLSUGGEST(5),
    WWW_URL(6),
    SEARCH_SUGGEST(8),
    OPEN_ZD_VIDEO(19),
    OPEN_ZD_NOVEL_FREE(20);

    private final int code;

    private SuggestionType(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in order; a code with no match, such as 3, gives URL_WHAT_YOU_TYPED,
     * never null.
     */
    static SuggestionType fromCode(int code) {
        for (SuggestionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return URL_WHAT_YOU_TYPED;
    }

    /**
     * saveHistory deduplicates these types by title and the isUrlType ones by url; the two ZD
     * types go through neither check.
     */
    public boolean isSearchType() {
        return this == VOICE_SUGGEST || this == SEARCH_WHAT_YOU_TYPED || this == SEARCH_SUGGEST;
    }

    public boolean isUrlType() {
        return this == URL_WHAT_YOU_TYPED || this == WWW_URL || this == URLSUGGEST || this == HISTORY_URL_SUGGEST;
    }

    public boolean isZdType() {
        return this == OPEN_ZD_VIDEO || this == OPEN_ZD_NOVEL_FREE;
    }

    public int getCode() {
        return code;
    }

    public boolean isHistoryUrlSuggest() {
        return this == HISTORY_URL_SUGGEST;
    }


}
