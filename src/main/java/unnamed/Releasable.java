package unnamed;

/**
 * A view that drops its references when released.
 */
public interface Releasable {
    void release();
}
