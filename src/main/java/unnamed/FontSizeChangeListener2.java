package unnamed;

/**
 * Told when the user moves the font size bar; size is the text size it stands for, 80 to 160.
 */
public interface FontSizeChangeListener2 {
    void onTextSizeChanged(int size);
}
