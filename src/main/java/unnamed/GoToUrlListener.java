package unnamed;

/**
 * Told when the URL bar's text is submitted (Enter or the selection menu's "go").
 */
public interface GoToUrlListener {
    void onUrlSubmitted(String url);
}
