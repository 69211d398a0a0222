package unnamed;

/**
 * Told about events of the home page, by name.
 */
public interface HomeEventListener {
    void onEvent(String event);
}
