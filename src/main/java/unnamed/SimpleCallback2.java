/*
 * A callback with no arguments and no result, which the caller implements.
 */
package unnamed;

public interface SimpleCallback2 {
    public void call();
}
