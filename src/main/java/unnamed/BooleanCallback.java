/*
 * Single-method callback that takes a boolean result and returns a boolean.
 */
package unnamed;

public interface BooleanCallback {
    boolean accept(boolean result);
}
