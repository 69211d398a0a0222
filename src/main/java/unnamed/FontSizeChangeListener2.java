package unnamed;

/**
 * Told when the user moves the font size bar; progress is the bar's position, 0 to 80.
 */
public interface FontSizeChangeListener2 {
    void onTextSizeChanged(int progress);
}
