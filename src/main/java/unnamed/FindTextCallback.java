package unnamed;

/**
 * Receives the text the user asked to find in the page.
 */
public interface FindTextCallback {
    void onFindText(String text);
}
