/*
 * Callback with one method that receives a boolean new state.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(boolean newState);
}
