package unnamed;

/**
 * Interface that allows an object to reset its state.
 */
public interface Resettable {
    /** Reinitialize the state of the object to its default. */
    void reset();
}
