/*
 * Callback with a single action method that takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback3 {

    void onAction();
}
