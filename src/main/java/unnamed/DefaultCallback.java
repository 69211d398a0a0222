package unnamed;

/**
 * Whether a favorite change made through the host's login callback succeeded.
 */
public interface DefaultCallback {

    void callback(boolean success);
}
