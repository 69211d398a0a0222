package unnamed;

/** Told how far an image page is dragged up or down, and when the drag is over. */
public interface ScrollYListener {
    /** percentage: the drag as a part (0 to 1) of the largest drag. */
    void onPageScrolled(int scrollY, float percentage);

    void onScrollFinished();
}
