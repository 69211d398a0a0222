package unnamed;

/**
 * A quick-search word that SearchScrollView adds from the input history. Equal to any hint item
 * with the same text, so a history entry that is already shown as a hot word is not added again.
 */
public class QuickSearchItem extends SearchHintItem {

    public void setText(String text) {
        setWord(text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchHintItem)) {
            return false;
        }
        String text = getText();
        String other = ((SearchHintItem) o).getText();
        return text == null ? other == null : text.equals(other);
    }

    @Override
    public int hashCode() {
        return getText() == null ? 0 : getText().hashCode();
    }
}
