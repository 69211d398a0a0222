package unnamed;

/** Hears the user submit the text of the URL bar. */
public interface OnGotoUrlListener {
    void onUrlSubmitted(String text);
}
