/*
 * Receives a single boolean result through accept.
 */
package unnamed;

public interface BooleanCallback3 {
    void accept(boolean result);
}
