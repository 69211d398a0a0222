package unnamed;

/**
 * Receives web events such as loadError. result and extra may each be null.
 */
public interface WebEventListener {
    /**
     * @param name
     * @param result
     * @param extra
     */
    void onWebEvent(String name, String result, String extra);
}
