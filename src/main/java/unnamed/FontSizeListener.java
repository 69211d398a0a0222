package unnamed;

/**
 * Told by FontSizeDialog when the page font size changed; text is the size's display name.
 */
public interface FontSizeListener {
    void onFontSizeChanged(String text);
}
