package unnamed;

/**
 * Told when data the home page shows (quick search words, history) has changed.
 */
public interface HomeDataListener {
    void onDataChanged();
}
