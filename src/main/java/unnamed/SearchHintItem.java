package unnamed;

/** A word shown under the home search box: a hot word or a history entry, with its type. */
public class SearchHintItem {
    private String word;
    private int type;

    public void setWord(String word) {
        this.word = word;
    }

    public String getText() {
        return word;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
