/*
 * Single-constant enum carrying "recommend_word"; isListRightWord compares its argument to
 * "listRightWord" whatever the constant.
 */
package unnamed;

public enum RecommendWordType {

    RecommendWord("recommend_word");

    public final String value;
    private final String text;

    private RecommendWordType(String value) {
        this.value = value;
        this.text = value;
    }

    public boolean isListRightWord(String type){
        return "listRightWord".equals(type);
    }
}
