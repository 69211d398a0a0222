package unnamed;

/** Told when the user taps share on the text selection bar. */
public interface ShareActionListener {
    void onShareClick();

    void setShareText(String content);
}
