package unnamed;

/**
 * Told which option of the search result filter was picked, and its condition text.
 */
public interface FilterCallback {
    void onFilterSelected(int option, String condition);
}
