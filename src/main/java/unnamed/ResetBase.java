/*
 * Abstract base whose reset hook does nothing unless a subclass overrides it.
 */
package unnamed;

public abstract class ResetBase {
    public void reset() {
    }
}
