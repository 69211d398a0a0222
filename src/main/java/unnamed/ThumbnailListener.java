package unnamed;

/**
 * Callback with no arguments; listeners get no data about the event itself.
 */
public interface ThumbnailListener {
    void onEvent();
}
